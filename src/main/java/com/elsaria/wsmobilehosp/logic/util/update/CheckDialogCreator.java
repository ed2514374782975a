package com.elsaria.wsmobilehosp.logic.util.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.elsaria.wsmobilehosp.R;

public class CheckDialogCreator extends org.lzh.framework.updatepluginlib.a.b {
    @Override
    public Dialog a(Activity activity) {
        AlertDialog dialog;
        if (activity != null && !activity.isFinishing()) {
            String updateMsg = b_3.c();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(updateMsg).setTitle(R.string.update_title)
                    .setPositiveButton(R.string.update_immediate, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    a();
                    org.lzh.framework.updatepluginlib.util.b.b((Dialog) dialog);
                }
            });
            if (b_3.b() && !b_3.a()) {
                builder.setNeutralButton(R.string.update_ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        c();
                        org.lzh.framework.updatepluginlib.util.b.b((Dialog) dialog);
                    }
                });
            }
            if (!b_3.a()) {
                builder.setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        b();
                        org.lzh.framework.updatepluginlib.util.b.b((Dialog) dialog);
                    }
                });
            }
            builder.setCancelable(false);
            dialog = builder.create();
        } else {
            Log.e("CheckNotifier--->", "Activity was recycled or finished,dialog shown failed!");
            dialog = null;
        }
        return dialog;
    }

}
