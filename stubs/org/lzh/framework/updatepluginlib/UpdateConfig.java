// Stand-in for UpdatePlugin's global config (org.lzh.framework.updatepluginlib.UpdateConfig): the
// check URL and the reply parser; it also follows which activity is in front, for the dialogs.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import org.lzh.framework.updatepluginlib.base.UpdateParser;

import java.lang.ref.WeakReference;

public class UpdateConfig {
    private static final UpdateConfig config = new UpdateConfig();

    String url;
    UpdateParser parser;
    Application application;
    private volatile WeakReference<Activity> front = new WeakReference<>(null);

    /** the config, following the activities of the running application */
    public static synchronized UpdateConfig getConfig() {
        // no context is handed in, so the application is asked of the process
        Application app = ActivityThread.currentApplication();
        if (app != null && app != config.application) {
            config.application = app;
            app.registerActivityLifecycleCallbacks(config.tracker);
        }
        return config;
    }

    /** where the base check worker asks */
    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser parser) {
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
