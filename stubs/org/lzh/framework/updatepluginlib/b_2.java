// Stand-in for UpdatePlugin's global config (org.lzh.framework.updatepluginlib, obfuscated b_2): the
// check URL and the reply parser; it also follows which activity is in front, for the dialogs.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import org.lzh.framework.updatepluginlib.a.l;

import java.lang.ref.WeakReference;

public class b_2 {
    private static final b_2 config = new b_2();

    String url;
    l parser;
    Application application;
    private volatile WeakReference<Activity> front = new WeakReference<>(null);

    /** getConfig: the config, following the activities of the running application */
    public static synchronized b_2 a() {
        // no context is handed in, so the application is asked of the process
        Application app = ActivityThread.currentApplication();
        if (app != null && app != config.application) {
            config.application = app;
            app.registerActivityLifecycleCallbacks(config.tracker);
        }
        return config;
    }

    /** url: where the base check worker asks */
    public b_2 a(String url) {
        this.url = url;
        return this;
    }

    /** jsonParser */
    public b_2 a(l parser) {
        this.parser = parser;
        return this;
    }

    Activity frontActivity() {
        return front.get();
    }

    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            front = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (front.get() == activity) {
                front = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };
}
