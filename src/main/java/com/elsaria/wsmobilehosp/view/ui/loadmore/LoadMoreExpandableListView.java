package com.elsaria.wsmobilehosp.view.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * ExpandableListView that asks its OnLoadMoreListener for the next page of groups when scrolled to
 * its last row, once until the load ends. The end and reset names are those the screens use.
 */
public class LoadMoreExpandableListView extends ExpandableListView {
    private OnLoadMoreListener listener;
    private LoadMoreFooter footer = new LoadMoreFooter(this) {
        @Override
        int dataCount() {
            return getExpandableListAdapter() == null ? 0 : getExpandableListAdapter().getGroupCount();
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

    /**
     * The screens implement either method; onLoadMore is the one called.
     */
    public interface OnLoadMoreListener {
        default void onLoadMore() {
            loadNextPage();
        }

        default void loadNextPage() {
        }
    }

    public LoadMoreExpandableListView(Context context) {
        this(context, null);
    }

    public LoadMoreExpandableListView(Context context, AttributeSet attrs) {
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
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        footer.reset();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void finishLoadMore() {
        footer.end();
    }

    public void onLoadFailed() {
        footer.end();
    }

    /** More pages may follow. */
    public void markLoadMoreAvailable() {
        footer.reset();
    }

    public void resetLoadMore() {
        footer.reset();
    }

    public void resetLoadState() {
        footer.reset();
    }

    /** Every group is loaded. */
    public void setAllLoaded() {
        footer.end();
        footer.allLoaded = true;
    }

    public void hideLoadMoreView() {
        setAllLoaded();
    }

    /** A page shorter than pageSize (or none) was the last one. */
    public void onPageLoaded(List<?> page, int pageSize) {
        footer.end();
        footer.allLoaded = page == null || page.size() < pageSize;
    }

    public void setLoadMoreData(List<?> page, int pageSize) {
        onPageLoaded(page, pageSize);
    }

    /** The groups changed: shows them, and ends paging once total groups are held. */
    public void onLoadMoreComplete(int total) {
        if (getExpandableListAdapter() instanceof BaseExpandableListAdapter) {
            ((BaseExpandableListAdapter) getExpandableListAdapter()).notifyDataSetChanged();
        }
        footer.end(total);
    }

    public void setGroupCount(int total) {
        onLoadMoreComplete(total);
    }
}
