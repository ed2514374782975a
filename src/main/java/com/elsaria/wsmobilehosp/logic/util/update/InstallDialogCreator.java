/*
 * Builds the dialog that asks the user to install a downloaded update, with the update content as
 * its message. It uses the support-library AlertDialog. It follows the same button rules as the
 * check dialog: ignore only for an ignorable update that is not forced, and cancel only for one
 * that is not forced. The install button dismisses the dialog only when the update is not forced,
 * so a forced install dialog stays on screen after sendToInstall. A null or finishing activity
 * gives null and a logged error.
 */
package com.elsaria.wsmobilehosp.logic.util.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.elsaria.wsmobilehosp.R;

import org.lzh.framework.updatepluginlib.base.InstallNotifier;

public class InstallDialogCreator extends InstallNotifier {
    @Override
    public Dialog create(Activity activity) {
        android.support.v7.app.AlertDialog dialog;

        if (activity != null && !activity.isFinishing()) {
            String updateMsg = update.getUpdateContent();
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity).setTitle(R.string.install_title).setMessage(updateMsg).setPositiveButton(R.string.install_immediate, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // For a forced update the dialog is kept open, so that returning from the
                    // installer still shows it.
                    if (!update.isForced()) {
                        org.lzh.framework.updatepluginlib.util.SafeDialogHandle.safeDismissDialog((Dialog) dialog);
                    }
                    sendToInstall();
                }
            });
            // Ignore here calls sendCheckIgnore rather than the sendUserIgnore used in the check
            // dialog.
            if (!update.isForced() && update.isIgnore()) {
                builder.setNeutralButton(R.string.update_ignore, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendCheckIgnore();
                        org.lzh.framework.updatepluginlib.util.SafeDialogHandle.safeDismissDialog((Dialog) dialog);
                    }
                });
            }
            if (!update.isForced()) {
                builder.setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendUserCancel();
                        org.lzh.framework.updatepluginlib.util.SafeDialogHandle.safeDismissDialog((Dialog) dialog);
                    }
                });
            }
            // Cancel flags are set on the built dialog, blocking both the back key and taps
            // outside it.
            dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            Log.e("DownDialogCreator--->", "show install dialog failed:activity was recycled or finished");
            dialog = null;
        }
        return dialog;
    }
}
