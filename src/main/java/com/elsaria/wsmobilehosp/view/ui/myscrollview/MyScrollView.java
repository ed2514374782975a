/*
 * Passes ScrollView's scroll notifications to one optional listener, sending only the new vertical
 * offset and dropping the horizontal and old values.
 */
package com.elsaria.wsmobilehosp.view.ui.myscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each new vertical offset to its OnScrollListener.
 */
public class MyScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScrollChanged(int scrollY);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new scrollY in pixels, for example 0 at the top. With no listener set, the
        // change is simply not reported.
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(t);
        }
    }
}
