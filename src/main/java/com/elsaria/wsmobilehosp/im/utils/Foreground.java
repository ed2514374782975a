/*
 * Counts the app's activities that are started but not yet stopped, using lifecycle callbacks
 * registered once on the application; a count above zero means foreground.
 */
package com.elsaria.wsmobilehosp.im.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether the app is in the foreground, that is whether one of its activities is started. init must run
 * once, at start-up, before get.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground instance;
    /**
     * Rises on each start and falls on each stop, so it returns to zero once every started
     * activity has stopped.
     */
    private int started = 0;

    public static Foreground init(Application application) {
        // A later init returns the first instance without registering again, so no start or stop
        // is counted twice.
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get() {
        // Null until init has run.
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
