/*
 * When bound to a ViewPager, builds one equal-width TextView per adapter page and registers itself
 * as the pager's page listener. Scroll callbacks store the left page index and the fraction toward
 * the next page, then redraw. onDraw uses those two values to slide the underline between two
 * tabs' bounds, while page selection recolours the tabs. Each callback is forwarded to the
 * optional outside listener after the strip's own update. setViewPager reads the page count and
 * titles from the pager's adapter, so the pager needs its adapter first and the strip must be
 * bound again if the pages change.
 */
package com.elsaria.wsmobilehosp.view.ui.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.R;

/**
 * Row of equal tabs over a ViewPager, one per page title. Tapping a tab turns to its page, and a
 * line under the tabs follows the pager as it scrolls. The pager's page events are passed on to
 * the strip's own OnPageChangeListener.
 */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final int TEXT_COLOR = 0xFF666666;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPosition;
    private float currentOffset;
    private int selectedColor;
    private int lineHeight;
    private Paint linePaint = new Paint();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; clearing this flag lets the underline be painted.
        setWillNotDraw(false);
        selectedColor = getResources().getColor(R.color.main_color);
        linePaint.setColor(selectedColor);
        // The underline is 3 density units tall, for example 9 px at density 3.0.
        lineHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(final ViewPager viewPager) {
        // Unhooking the previous pager stops its page events from moving this strip's line after a
        // rebind.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The line starts under the pager's current tab with no offset until the first scroll
        // callback arrives.
        currentPosition = viewPager.getCurrentItem();
        currentOffset = 0;
        updateTabColors();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void updateTabColors() {
        // Colours follow the pager's current item rather than currentPosition, which during a drag
        // is the left of the two pages in view. The cast holds because setViewPager adds only
        // TextViews.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == viewPager.getCurrentItem() ? selectedColor : TEXT_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(currentPosition);
        // There is no tab before setViewPager has built the tabs, or when the adapter has no
        // pages.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View nextTab = getChildAt(currentPosition + 1);
        // positionOffset is the fraction toward the next page. With tabs at 0–100 and 100–200 and
        // an offset of 0.25, the line spans 25–125. On the last tab there is no next tab, so the
        // line stays put.
        if (currentOffset > 0 && nextTab != null) {
            left += (nextTab.getLeft() - left) * currentOffset;
            right += (nextTab.getRight() - right) * currentOffset;
        }
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), linePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateTabColors();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
