/*
 * getItemViewType reports each item's own type. getLayoutId turns that type back into the layout
 * registered with addItemType, and BaseQuickAdapter inflates it.
 */
package com.elsaria.wsmobilehosp.view.ui.adapter;

import android.util.SparseIntArray;

import com.elsaria.wsmobilehosp.view.ui.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * BaseQuickAdapter whose row layout follows each item's type, as registered with addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // A type never registered gives 0, which is no layout id, so inflating the row fails.
        return layouts.get(viewType);
    }
}
