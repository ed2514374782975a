/*
 * Fills one page of the emoji grid. Each item is an emoji code string, which EmojiUtil maps to the
 * drawable that is shown.
 */
package com.elsaria.wsmobilehosp.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.im.utils.EmojiUtil;

import java.util.List;

/**
 * One page of the emoji grid; an item is an emoji code (or the delete key) and shows its image.
 */
public class EmojiAdapter extends BaseAdapter {
    private List<String> emojis;
    private LayoutInflater inflater;

    public EmojiAdapter(Context context, List<String> emojis) {
        this.emojis = emojis;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The inflated layout is cast straight to ImageView, so its root must be one. With only
        // that single view to set, recycled rows are reused without a holder.
        if (view == null) {
            view = inflater.inflate(R.layout.im_item_emoji, viewGroup, false);
        }
        ((ImageView) view).setImageResource(EmojiUtil.getInstace().getEmojiRes(emojis.get(position)));
        return view;
    }
}
