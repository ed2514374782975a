package com.elsaria.wsmobilehosp.view.ui.timebutton;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button for sending a check code: once started it counts down 60 seconds in its text, disabled
 * meanwhile, and then shows its own text again and can be pressed. The four start names are those
 * the screens use.
 */
public class TimeButton extends Button {
    private static final int SECONDS = 60;

    private CharSequence text;

    private CountDownTimer timer;

    private long endTime;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        text = getText();
        setEnabled(false);
        runUntil(SystemClock.elapsedRealtime() + SECONDS * 1000L);
    }

    private void runUntil(long end) {
        if (timer != null) {
            timer.cancel();
        }
        endTime = end;
        timer = new CountDownTimer(Math.max(0L, end - SystemClock.elapsedRealtime()), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(text);
                setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer != null) {
            runUntil(endTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void startCountDown() {
        start();
    }

    public void startCountdown() {
        start();
    }

    public void startTimer() {
        start();
    }
}
