/*
 * Backs a ListView. getView inflates a row and wraps it in a ViewHolder only when the list offers
 * no recycled view. A recycled view gives its holder back through the tag the ViewHolder
 * constructor set on it. The holder gets the row's position before convert binds the item.
 */
package com.elsaria.wsmobilehosp.view.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own item list, one layoutId row per item. Rows are reused through their
 * ViewHolder, and convert binds an item to a row. Every change to the list refreshes the view.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    private int layoutId;
    /**
     * The adapter keeps its own list; add and addAll copy references into it, so the caller's list
     * is not kept.
     */
    private List<T> items = new ArrayList<>();

    public CommonAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    protected abstract void convert(ViewHolder holder, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes for every later row when an item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView == null
                ? new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        holder.position = position;
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index; a position outside the list throws IndexOutOfBoundsException.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
