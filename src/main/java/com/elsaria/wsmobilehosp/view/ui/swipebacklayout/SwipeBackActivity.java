package com.elsaria.wsmobilehosp.view.ui.swipebacklayout;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Activity that closes when a finger starting at the left edge of the screen is drawn to the right
 * across a third of its width.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private float downX;
    private float downY;
    private boolean fromEdge;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                fromEdge = downX < 20 * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (fromEdge && dx > getWindow().getDecorView().getWidth() / 3f && dx > 2 * Math.abs(ev.getY() - downY)) {
                    fromEdge = false;
                    finish();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Click handler the screens override (NewsActivity binds its clicks to it); nothing to do here.
     */
    public void onClick(View v) {
    }
}
