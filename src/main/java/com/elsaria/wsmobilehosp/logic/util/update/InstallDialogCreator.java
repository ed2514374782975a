package com.elsaria.wsmobilehosp.logic.util.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.elsaria.wsmobilehosp.R;

import org.lzh.framework.updatepluginlib.a.i;

public class InstallDialogCreator extends i {
    @Override
    public Dialog a(Activity activity) {
        android.support.v7.app.AlertDialog dialog;

        if (activity != null && !activity.isFinishing()) {
            String updateMsg = b_3.c();
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity).setTitle(R.string.install_title).setMessage(updateMsg).setPositiveButton(R.string.install_immediate, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (!b_3.a()) {
                        org.lzh.framework.updatepluginlib.util.b.b((Dialog) dialog);
                    }
                    a();
                }
            });
            if (!b_3.a() && b_3.b()) {
                builder.setNeutralButton(R.string.update_ignore, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        c();
                        org.lzh.framework.updatepluginlib.util.b.b((Dialog) dialog);
                    }
                });
            }
            if (!b_3.a()) {
                builder.setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        b();
                        org.lzh.framework.updatepluginlib.util.b.b((Dialog) dialog);
                    }
                });
            }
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
