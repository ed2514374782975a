// Stand-in for UpdatePlugin's utilities (org.lzh.framework.updatepluginlib.util.SafeDialogHandle): dialog
// dismissal, plain HTTP GETs and the versions the user chose to ignore.
package org.lzh.framework.updatepluginlib.util;

import android.app.Dialog;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SafeDialogHandle {
    private static final String PREFS = "update_plugin";
    private static final String IGNORED = "ignored_version";

    public static void safeDismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The body of a GET of url; a reply outside 2xx is an error. */
    public static InputStream open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            connection.disconnect();
            throw new IOException("GET " + url + " answered " + code);
        }
        return connection.getInputStream();
    }

    /** Copies in to out, then closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public static void ignore(Context context, org.lzh.framework.updatepluginlib.model.Update update) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(IGNORED, update.getVersionCode()).apply();
    }

    public static boolean isIgnored(Context context, org.lzh.framework.updatepluginlib.model.Update update) {
        return !update.isForced() && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(IGNORED, -1) == update.getVersionCode();
    }
}
