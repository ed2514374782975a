/*
 * Auto-advances a ViewPager by posting a Runnable that reposts itself on the view's message queue.
 * Attaching starts the loop and detaching removes it. A touch down removes the pending run, and an
 * up or cancel removes it again before posting a fresh one, so repeated presses do not stack extra
 * runs and each release restarts the full delay.
 */
package com.elsaria.wsmobilehosp.view.ui.loopviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns to the next page every few seconds while it is on screen, from the last
 * page back to the first. A finger on the pager holds it.
 */
public class AutoLoopViewPager extends ViewPager {
    private static final long INTERVAL = 3000;

    private Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // The modulo wraps the last page to the first: with 4 pages, item 3 goes to (3 +
                // 1) % 4 = 0. With no adapter or fewer than two pages nothing turns, but the loop
                // keeps reposting.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoLoopViewPager(Context context) {
        super(context);
    }

    public AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(next);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(next);
                postDelayed(next, INTERVAL);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
