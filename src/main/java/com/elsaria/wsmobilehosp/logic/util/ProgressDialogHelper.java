package com.elsaria.wsmobilehosp.logic.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time for the app's requests: show puts it up over the given screen,
 * dismiss takes it down again.
 */
public class ProgressDialogHelper {
    private static ProgressDialog dialog;

    /**
     * Replaces a dialog still showing. Back cancels it, a touch outside does not.
     */
    public static void show(Context context, int messageId) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
