// Stand-in for UpdatePlugin's check-dialog creator (org.lzh.framework.updatepluginlib.a, obfuscated b):
// the subclass makes the dialog for the update in b_3, and its buttons call a() to go on (download),
// b() to cancel or c() to ignore this version.
package org.lzh.framework.updatepluginlib.a;

import android.app.Activity;
import android.app.Dialog;

public abstract class b {
    protected org.lzh.framework.updatepluginlib.c.b b_3;
    private Activity activity;
    private Runnable next;

    public abstract Dialog a(Activity activity);

    /** Shows the dialog for update on activity; a() runs next. */
    public final void show(Activity activity, org.lzh.framework.updatepluginlib.c.b update, Runnable next) {
        this.activity = activity;
        this.b_3 = update;
        this.next = next;
        Dialog dialog = a(activity);
        if (dialog != null) {
            dialog.show();
        }
    }

    /** the user goes on */
    public void a() {
        next.run();
    }

    /** the user cancels: nothing more happens */
    public void b() {
    }

    /** the user ignores this version: later checks pass it by */
    public void c() {
        org.lzh.framework.updatepluginlib.util.b.ignore(activity, b_3);
    }
}
