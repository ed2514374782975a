package com.elsaria.wsmobilehosp.view.ui.onscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView placed on a ScrollView: it is as tall as all its rows and the ScrollView scrolls it.
 */
public class OnScrollListView extends ListView {
    public OnScrollListView(Context context) {
        super(context);
    }

    public OnScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
