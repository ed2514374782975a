package com.elsaria.wsmobilehosp.view.ui.onscrollview;

import android.content.Context;
import android.util.AttributeSet;

import com.elsaria.wsmobilehosp.logic.model.IndexListView;

/**
 * IndexListView under the name the order layout gives: as tall as all its rows, inside a ScrollView.
 */
public class OnScrollListView extends IndexListView {
    public OnScrollListView(Context context) {
        super(context);
    }

    public OnScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
