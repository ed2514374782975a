/*
 * Adapter that shows each TipsCenterModel entry in its own row, with time, title and content from
 * layout_item_tips_center. A row is inflated only when the list has none to recycle. Its three
 * TextViews are kept in a ViewHolder stored as the view's tag, so a reused row does not look them
 * up again.
 */
package com.elsaria.wsmobilehosp.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.im.model.TipsCenterModel;

import java.util.List;

public class TipsCenterAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is stored by reference, so the caller's later changes to it show up after
     * notifyDataSetChanged.
     */
    private List<TipsCenterModel> tipsCenterLists;

    private LayoutInflater inflater;

    public TipsCenterAdapter(Context context, List<TipsCenterModel> lists) {
        this.context = context;
        tipsCenterLists = lists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tipsCenterLists.size();
    }

    @Override
    public Object getItem(int position) {
        return tipsCenterLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is built only when there is none to recycle, and its holder is stored in the
        // tag for later calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_tips_center, null);
            viewHolder = new ViewHolder();
            viewHolder.textTime = (TextView) convertView.findViewById(R.id.textTime);
            viewHolder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
            viewHolder.textContent = (TextView) convertView.findViewById(R.id.textContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //填充数据
        TipsCenterModel tipsNewsList = tipsCenterLists.get(position);
        viewHolder.textTime.setText(tipsNewsList.getTime());

        viewHolder.textTitle.setText(tipsNewsList.getMTitle());
        viewHolder.textContent.setText(tipsNewsList.getMContent());

        return convertView;
    }

    class ViewHolder {
        TextView textTime;

        TextView textTitle;
        TextView textContent;
    }
}
