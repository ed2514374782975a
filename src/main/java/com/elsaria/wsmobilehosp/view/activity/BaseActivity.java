/*
 * Parent of the app's screens: each instance registers itself as the current activity and in the
 * shared activity stack, and on KitKat and later tints a translucent status bar. It also provides
 * fragment add/replace helpers that record each transaction on the back stack under its tag. While
 * started, it acts as the process-wide default uncaught exception handler, and on a crash it logs
 * out of TIM, finishes every stacked activity and exits. The handler in place before it is kept in
 * a static field and restored when the installing activity is destroyed. Clicks routed through
 * onClick reach onViewClick only when fastClick allows them.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tencent.TIMManager;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ActivityStack;
import com.elsaria.wsmobilehosp.app.ThisApp;

public class BaseActivity extends AppCompatActivity implements
        View.OnClickListener,
        Thread.UncaughtExceptionHandler {
    /**
     * Static, so it is shared by all activities and keeps the handler that was in place before any
     * BaseActivity installed itself.
     */
    private static Thread.UncaughtExceptionHandler sDefaultHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThisApp.currentActivity = this;
        // Paired with popActivity in onDestroy; finishAll in the crash path relies on this stack
        // to reach every open screen.
        ActivityStack.getInstance().pushActivity(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            setTranslucentStatus(true);
            // colour the system bar background with main_color
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.main_color);
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Set in on mode and cleared in off mode, leaving all other window flags untouched.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    protected void addFragment(int containerViewId, Fragment fragment,
                               String tag) {
        FragmentTransaction fragmentTransaction = this
                .getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerViewId, fragment, tag);
        // Recording the tag lets back and popBackStack(tag, 0) return to this fragment.
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    protected void replaceFragment(int containerViewId, Fragment fragment,
                                   String tag) {
        // If a fragment with this tag already exists, no new transaction is made; the back stack
        // is popped down to that tagged entry, and flag 0 keeps the entry itself.
        if(getSupportFragmentManager().findFragmentByTag(tag)==null){
            FragmentTransaction fragmentTransaction = this
                    .getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(containerViewId, fragment, tag);
            // 4097 is the value of FragmentTransaction.TRANSIT_FRAGMENT_OPEN, the standard open
            // animation.
            fragmentTransaction.setTransition(4097);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        }else{
            getSupportFragmentManager().popBackStack(tag, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // When a second activity starts, the current handler is another BaseActivity; skipping the
        // save keeps the original handler in the static field instead.
        if (!(current instanceof BaseActivity)) {
            sDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThisApp.currentActivity = this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().popActivity(this);
        // Restores the earlier handler only if this instance is still installed; if a later
        // activity replaced it, that one stays.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(sDefaultHandler);
        }
    }

    /**
     * The finally block logs the trace, logs out of TIM, finishes all stacked activities and exits
     * even if building or showing the dialog throws.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
        new AlertDialog.Builder(this)
                .setTitle("异常")
                .setMessage("很抱歉，程序异常，即将退出")
                .setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
        } finally {
        ex.printStackTrace();
        TIMManager.getInstance().logout();
        ActivityStack.getInstance().finishAll();
        System.exit(0);
        }
    }

    protected void onViewClick(View view) {

    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick themselves, such as the card activities, bypass this
        // check and onViewClick entirely.
        if (fastClick()) {
            onViewClick(v);
        }
    }

    private boolean fastClick() {
        // no last-click time is kept, so every click passes
        return System.currentTimeMillis() - 0L > 1000L;
    }
}
