package com.elsaria.wsmobilehosp.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The app's open screens, oldest first. BaseActivity pushes each one when it is created and pops
 * it when it is destroyed.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private Stack<Activity> activities = new Stack<>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    /**
     * Only forgets the activity; it does not finish it.
     */
    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently pushed open activity of this class, or null.
     */
    public Activity findActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(cls)) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes every open activity of this class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity on the stack, newest first, and empties it.
     */
    public void finishAll() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (int i = open.size() - 1; i >= 0; i--) {
            open.get(i).finish();
        }
    }

    public void finishAllActivities() {
        finishAll();
    }
}
