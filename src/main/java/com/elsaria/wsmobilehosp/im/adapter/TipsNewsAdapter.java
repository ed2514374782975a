/*
 * Adapter that turns each TipsNewsList entry into one row: a time label plus a LinearLayout
 * holding one child view per TipsNewsModel in the entry, each built by TipsNewsViewModel.create().
 * Rows are recycled through a ViewHolder kept as the view's tag, but the child views are rebuilt
 * on every getView call.
 */
package com.elsaria.wsmobilehosp.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.im.model.TipsNewsList;
import com.elsaria.wsmobilehosp.im.model.TipsNewsModel;
import com.elsaria.wsmobilehosp.im.model.TipsNewsViewModel;

import java.util.List;

public class TipsNewsAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference; the adapter never copies or changes it.
     */
    private List<TipsNewsList> tipsNewsLists;

    private LayoutInflater inflater;

    public TipsNewsAdapter(Context context, List<TipsNewsList> lists) {
        this.context = context;
        tipsNewsLists = lists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tipsNewsLists.size();
    }

    @Override
    public Object getItem(int position) {
        return tipsNewsLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_tips_news, null);
            viewHolder = new ViewHolder();
            viewHolder.textTime = (TextView) convertView.findViewById(R.id.textTime);
            viewHolder.layoutItem = (LinearLayout) convertView.findViewById(R.id.layoutNewsContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //填充数据
        TipsNewsList tipsNewsList = tipsNewsLists.get(position);
        viewHolder.textTime.setText(tipsNewsList.getTime());

        // A recycled row still holds the previous item's child views; without clearing them, a row
        // that showed 3 news items and now gets 2 would show 5.
        viewHolder.layoutItem.removeAllViews();

        List<TipsNewsModel> listNews = tipsNewsList.getList();
        // An entry with an empty list shows only its time label.
        for (TipsNewsModel itemNews : listNews) {
            TipsNewsViewModel viewNews = new TipsNewsViewModel(context, itemNews);
            viewHolder.layoutItem.addView(viewNews.create());
        }

        return convertView;
    }

    class ViewHolder {
        TextView textTime;
        LinearLayout layoutItem;
    }

}
