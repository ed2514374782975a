package com.elsaria.wsmobilehosp.view.ui.mylistview;

import android.content.Context;
import android.util.AttributeSet;

import com.elsaria.wsmobilehosp.logic.model.IndexListView;

/**
 * IndexListView under the name the home layout gives: as tall as all its rows, inside a ScrollView.
 */
public class MyListView extends IndexListView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
