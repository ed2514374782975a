/*
 * Draws one circle per page of the bound pager and fills the one whose index matches the last
 * selected page. Only onPageSelected moves the fill, so it jumps from dot to dot rather than
 * sliding; scroll and state events are only forwarded to the outside listener. The size depends on
 * the page count read in onMeasure, which setViewPager triggers through requestLayout.
 */
package com.elsaria.wsmobilehosp.view.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of its ViewPager, the current page's filled. It follows the
 * pager and passes the pager's page events on to its own OnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float radius;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The radius is 3 density units, 6 px at density 2.0. Unselected circles are outlined with
        // a stroke one density unit wide.
        radius = 3 * density;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(0xFFDDDDDD);
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooking the previous pager keeps its page events from moving this indicator after a
        // rebind.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // The new pager may have a different page count, so the view is measured again as well as
        // redrawn.
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int pageCount() {
        // An unbound pager or one without an adapter counts as zero pages, so the view measures to
        // padding plus 2 px and draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 pages and a 6 px radius, the width is (3·4 − 2)·6 = 60 px plus padding plus 2.
        // The extra px on each side keeps the stroke's edges inside the view, and max(0, …) stops
        // zero pages from giving a negative width.
        int count = pageCount();
        // Circles are 2 radii wide with 2 radii between them.
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, count * 4 - 2) * radius + 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 2);
        // resolveSize keeps the computed size unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + radius + 1;
        for (int i = 0; i < pageCount(); i++) {
            // Centres are 4 radii apart, starting one radius plus 1 px inside the left padding.
            // With a 6 px radius they fall at 7, 31 and 55 px past the padding.
            float cx = getPaddingLeft() + radius + 1 + i * 4 * radius;
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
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
