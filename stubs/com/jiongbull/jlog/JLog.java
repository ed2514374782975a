// Stand-in for the JLog logging library (com.jiongbull.jlog): the calls the app makes, handed on to
// android.util.Log under the calling class's name; with debug off, d() is dropped.
package com.jiongbull.jlog;

import android.content.Context;
import android.util.Log;

public class JLog {
    private static final JLog instance = new JLog();
    private static boolean debug = true;

    public static JLog init(Context context) {
        return instance;
    }

    public JLog setDebug(boolean debug) {
        JLog.debug = debug;
        return this;
    }

    public static void d(String msg) {
        d(callerTag(), msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(callerTag(), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(callerTag(), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Simple name of the class that called d/i/e(msg). */
    private static String callerTag() {
        String name = new Throwable().getStackTrace()[2].getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
