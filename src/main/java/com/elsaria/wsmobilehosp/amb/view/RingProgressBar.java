package com.elsaria.wsmobilehosp.amb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elsaria.wsmobilehosp.R;

/**
 * Ring that fills clockwise from the top as the progress goes from 0 to MAX; reaching MAX calls the
 * progress listener.
 */
public class RingProgressBar extends View {

    /**
     * The wait screen steps the progress every 100 ms and fills the ring in 90 seconds.
     */
    private static final int MAX = 900;

    private int progress;
    private OnProgressListener onProgressListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.amb_ring_width));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        if (progress >= MAX && onProgressListener != null) {
            onProgressListener.progressToComplete();
        }
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is centred in the largest square that fits, inset by half the stroke.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size + paint.getStrokeWidth()) / 2;
        float top = (getHeight() - size + paint.getStrokeWidth()) / 2;
        oval.set(left, top, left + size - paint.getStrokeWidth(), top + size - paint.getStrokeWidth());

        paint.setColor(getResources().getColor(R.color.amb_ring_track));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.amb_accent));
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }

    public interface OnProgressListener {
        void progressToComplete();
    }
}
