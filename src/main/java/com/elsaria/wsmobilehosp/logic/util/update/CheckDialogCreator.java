/*
 * Builds the dialog that the update library's check step shows when an update is found, with the
 * update content as its message. The "update now" button is always present. The ignore button
 * appears only for an ignorable update that is not forced, and the cancel button only for an
 * update that is not forced. Each button calls the matching notifier method of the base class,
 * then dismisses the dialog through SafeDialogHandle. When the activity is null or finishing, null
 * is returned and an error is logged.
 */
package com.elsaria.wsmobilehosp.logic.util.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.elsaria.wsmobilehosp.R;

public class CheckDialogCreator extends org.lzh.framework.updatepluginlib.base.CheckNotifier {
    @Override
    public Dialog create(Activity activity) {
        AlertDialog dialog;
        // Building a dialog on a finishing activity could not be shown, so this case returns null.
        if (activity != null && !activity.isFinishing()) {
            String updateMsg = update.getUpdateContent();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(updateMsg).setTitle(R.string.update_title)
                    .setPositiveButton(R.string.update_immediate, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendDownloadRequest();
                    org.lzh.framework.updatepluginlib.util.SafeDialogHandle.safeDismissDialog((Dialog) dialog);
                }
            });
            // A forced update never offers ignore, even when the update is marked ignorable.
            if (update.isIgnore() && !update.isForced()) {
                builder.setNeutralButton(R.string.update_ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendUserIgnore();
                        org.lzh.framework.updatepluginlib.util.SafeDialogHandle.safeDismissDialog((Dialog) dialog);
                    }
                });
            }
            // For a forced update only the positive button remains, so the user must start the
            // download to leave the dialog.
            if (!update.isForced()) {
                builder.setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendUserCancel();
                        org.lzh.framework.updatepluginlib.util.SafeDialogHandle.safeDismissDialog((Dialog) dialog);
                    }
                });
            }
            // Turning off cancel means the back key cannot close the dialog without one of the
            // buttons being chosen.
            builder.setCancelable(false);
            dialog = builder.create();
        } else {
            Log.e("CheckNotifier--->", "Activity was recycled or finished,dialog shown failed!");
            dialog = null;
        }
        return dialog;
    }

}
