// Stand-in for UpdatePlugin's check-dialog creator (org.lzh.framework.updatepluginlib.base.CheckNotifier):
// the subclass makes the dialog for the update in the field update, and its buttons call
// sendDownloadRequest() to go on (download), sendUserCancel() to cancel or sendUserIgnore() to ignore
// this version.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

public abstract class CheckNotifier {
    protected org.lzh.framework.updatepluginlib.model.Update update;
    private Activity activity;
    private Runnable next;

    public abstract Dialog create(Activity activity);

    /** Shows the dialog for update on activity; sendDownloadRequest() runs next. */
    public final void show(Activity activity, org.lzh.framework.updatepluginlib.model.Update update, Runnable next) {
        this.activity = activity;
        this.update = update;
        this.next = next;
        Dialog dialog = create(activity);
        if (dialog != null) {
            dialog.show();
        }
    }

    /** the user goes on */
    public void sendDownloadRequest() {
        next.run();
    }

    /** the user cancels: nothing more happens */
    public void sendUserCancel() {
    }

    /** the user ignores this version: later checks pass it by */
    public void sendUserIgnore() {
        org.lzh.framework.updatepluginlib.util.SafeDialogHandle.ignore(activity, update);
    }
}
