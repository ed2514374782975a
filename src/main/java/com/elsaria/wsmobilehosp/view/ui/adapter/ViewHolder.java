package com.elsaria.wsmobilehosp.view.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.squareup.picasso.Picasso;

/**
 * One row of a CommonAdapter: the row view, the views found in it (each looked up once) and the
 * position of the item bound last. The setters return the holder so calls can be chained.
 */
public class ViewHolder {
    private Context context;
    private View convertView;
    private SparseArray<View> views = new SparseArray<>();
    int position;

    ViewHolder(Context context, View convertView) {
        this.context = context;
        this.convertView = convertView;
        convertView.setTag(this);
    }

    /**
     * A blank path gives null, which Picasso shows as its placeholder (an empty path it rejects).
     * A path starting with "http" is used as given; any other is joined to ThisApp.baseUrl, e.g.
     * "/img/a.png" becomes baseUrl + "/img/a.png".
     */
    public static String buildImageUrl(String path) {
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        return path.startsWith("http") ? path : ThisApp.baseUrl + path;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * Empties the texts and images this row showed for its previous item.
     */
    public void reset() {
        for (int i = 0; i < views.size(); i++) {
            View view = views.valueAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setText("");
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
        }
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        return setTextColor(viewId, context.getResources().getColor(colorRes));
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        return setBackgroundRes(viewId, backgroundRes);
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Loads the image at url (see buildImageUrl) into the ImageView; the default image shows while
     * loading and when the load fails.
     */
    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Picasso.with(context).load(buildImageUrl(url))
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .into(view);
        return this;
    }

    public ViewHolder setImage(int viewId, String url) {
        return setImageUrl(viewId, url);
    }

    public ViewHolder loadImage(int viewId, String url) {
        return setImageUrl(viewId, url);
    }
}
