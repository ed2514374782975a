package com.elsaria.wsmobilehosp.view.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that calls its OnLoadMoreListener when scrolled to its last row, once until the load
 * ends. The many end and reset names are those the screens use; a total given with the end stops
 * paging once the list holds that many rows. A message row under the list can show a no-data text.
 */
public class LoadMoreListView extends ListView {
    private OnLoadMoreListener listener;
    private LoadMoreFooter footer = new LoadMoreFooter(this) {
        @Override
        int dataCount() {
            return getCount() - getHeaderViewsCount() - getFooterViewsCount();
        }

        @Override
        boolean loadMore() {
            if (listener == null) {
                return false;
            }
            listener.onLoadMore();
            return true;
        }
    };

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(footer);
    }

    /** The footer follows the scrolling itself and passes every event on to l. */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        footer.scrollListener = l;
    }

    /** Paging starts over with new data. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        footer.reset();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void finishLoadMore() {
        footer.end();
    }

    public void finishLoading() {
        footer.end();
    }

    public void stopLoadMore() {
        footer.end();
    }

    public void loadComplete() {
        footer.end();
    }

    public void loadMoreComplete() {
        footer.end();
    }

    public void onLoadComplete() {
        footer.end();
    }

    public void onLoadMoreComplete() {
        footer.end();
    }

    public void loadFailed() {
        footer.end();
    }

    public void loadMoreFailed() {
        footer.end();
    }

    public void loadComplete(int total) {
        footer.end(total);
    }

    public void loadMoreComplete(int total) {
        footer.end(total);
    }

    public void onLoadComplete(int total) {
        footer.end(total);
    }

    public void setRecordCount(int total) {
        footer.end(total);
    }

    public void setTotal(int total) {
        footer.end(total);
    }

    public void setTotalCount(int total) {
        footer.end(total);
    }

    public void setTotalRecord(int total) {
        footer.end(total);
    }

    public void reset() {
        footer.reset();
    }

    public void resetLoadMore() {
        footer.reset();
    }

    public void resetLoadState() {
        footer.reset();
    }

    public void resetState() {
        footer.reset();
    }

    public void showEmptyState() {
        footer.show("暂无数据");
    }

    public void setLoadMoreViewTextNoData(int resId) {
        footer.show(getContext().getString(resId));
    }
}
