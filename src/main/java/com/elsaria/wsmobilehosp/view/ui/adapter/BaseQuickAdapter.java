package com.elsaria.wsmobilehosp.view.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * BaseListAdapter whose rows are inflated from one layout and held by a BaseViewHolder.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends BaseListAdapter<T, K> {
    private int layoutResId;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface ItemViewHolder {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Listener type of a(a); nothing in the app registers one. */
    public interface a {
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this(data);
        this.layoutResId = layoutResId;
    }

    protected BaseQuickAdapter(List<T> data) {
        setNewData(data);
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every subclass in the app holds its rows in a plain BaseViewHolder.
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseListAdapter adapter, View view, int position) {
                listener.onItemClick(BaseQuickAdapter.this, view, position);
            }
        });
    }

    public void setOnItemClickListener(final ItemViewHolder listener) {
        setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseListAdapter adapter, View view, int position) {
                listener.onItemClick(BaseQuickAdapter.this, view, position);
            }
        });
    }

    /** Overridden by the report adapters, which only pass it on; there is nothing to register. */
    public void a(a listener) {
    }
}
