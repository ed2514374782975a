package com.elsaria.wsmobilehosp.view.ui.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Paging state and message row of the load-more lists. When the list is scrolled to its last row
 * the next page is asked for once; the list's owner then ends the load, and may say that every
 * row is loaded, which stops further asks until a reset or a new adapter.
 */
abstract class LoadMoreFooter implements AbsListView.OnScrollListener {
    private TextView text;
    AbsListView.OnScrollListener scrollListener;
    boolean loading;
    boolean allLoaded;

    LoadMoreFooter(ListView list) {
        // The text sits in a holder row so that hiding it leaves no gap below the list.
        FrameLayout row = new FrameLayout(list.getContext());
        text = new TextView(list.getContext());
        int padding = (int) (12 * list.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(View.GONE);
        row.addView(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        list.addFooterView(row, null, false);
        list.setFooterDividersEnabled(false);
    }

    /** Number of items (groups) the list holds. */
    abstract int dataCount();

    /** Asks the owner for the next page; false when nobody listens. */
    abstract boolean loadMore();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The message row is the list's last row and may stay out of sight at the end.
        if (!loading && !allLoaded && dataCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            loading = true;
            if (!loadMore()) {
                loading = false;
            }
        }
    }

    /** Ends the current load. */
    void end() {
        loading = false;
        text.setVisibility(View.GONE);
    }

    /** Ends the current load; every row is loaded once the list holds total items. */
    void end(int total) {
        end();
        allLoaded = dataCount() >= total;
    }

    void reset() {
        end();
        allLoaded = false;
    }

    void show(CharSequence message) {
        text.setText(message);
        text.setVisibility(View.VISIBLE);
    }
}
