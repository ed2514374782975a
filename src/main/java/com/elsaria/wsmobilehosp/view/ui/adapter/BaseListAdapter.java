package com.elsaria.wsmobilehosp.view.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over its own item list, with a row click listener and paging: binding the
 * last row asks the load-more listener for the next page, until loadMoreEnd says there is none.
 */
public abstract class BaseListAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView recyclerView;
    private boolean loading;
    private boolean loadMoreEnd;

    public interface OnItemClickListener {
        void onItemClick(BaseListAdapter adapter, View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected abstract void convert(K helper, T item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getDataCount() {
        return data.size();
    }

    public void setNewData(List<? extends T> list) {
        data = new ArrayList<>();
        loadMoreEnd = false;
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseListAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
        convert(holder, getItem(position));
        // Posted, as the listener may change the data while the list is laid out.
        if (onLoadMoreListener != null && !loading && !loadMoreEnd && position == getItemCount() - 1) {
            loading = true;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    onLoadMoreListener.onLoadMore();
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener, RecyclerView recyclerView) {
        onLoadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    /** The page asked for has arrived; more may follow. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** The page asked for has not arrived; binding the last row again asks again. */
    public void loadMoreFail() {
        loading = false;
    }

    /** Every page is loaded: the listener is not asked again. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
    }
}
