/*
 * Feeds a list view with input tips, one row per tip. Rows reuse recycled views through a
 * ViewHolder kept in each view's tag, so the two text views are looked up only when a row is first
 * inflated.
 */
package com.elsaria.wsmobilehosp.amb.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.elsaria.wsmobilehosp.R;

import java.util.List;

/**
 * One row per input tip: its name over its address.
 */
public class TipAdapter extends BaseAdapter {

    private List<Tip> tips;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so rows follow later changes to it once notifyDataSetChanged
     * is called.
     */
    public TipAdapter(Context context, List<Tip> tips) {
        this.tips = tips;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so an id only names the same tip while the list stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse. A new row is inflated and
        // its holder stored in the tag; otherwise the tag already holds the holder set here when
        // that row was made.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_amb_tip, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textName = (TextView) convertView.findViewById(R.id.textAmbTipName);
            viewHolder.textAddress = (TextView) convertView.findViewById(R.id.textAmbTipAddress);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Tip tip = tips.get(position);
        viewHolder.textName.setText(tip.getName());
        viewHolder.textAddress.setText(tip.getAddress());
        return convertView;
    }

    class ViewHolder {
        TextView textName;
        TextView textAddress;
    }
}
