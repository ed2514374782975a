// Stand-in for UpdatePlugin's update builder (org.lzh.framework.updatepluginlib, obfuscated a_2): b()
// runs the check worker off the main thread, hands its reply to the configured parser and, when the
// model's version is above the installed versionCode, shows the check dialog; on confirm it downloads
// the model's URL into the app's files, then shows the install dialog, whose confirm installs the file.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.lzh.framework.updatepluginlib.a.c;
import org.lzh.framework.updatepluginlib.a.i;
import org.lzh.framework.updatepluginlib.a.m;
import org.lzh.framework.updatepluginlib.util.b;

import java.io.File;
import java.io.FileOutputStream;

public class a_2 {
    private static final String TAG = "UpdatePlugin";

    private Class<? extends c> checkWorker;
    private m strategy;
    private org.lzh.framework.updatepluginlib.a.b checkDialogCreator;
    private i installDialogCreator;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** create */
    public static a_2 a() {
        return new a_2();
    }

    /** checkWorker */
    public a_2 a(Class<? extends c> checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    /** strategy */
    public a_2 a(m strategy) {
        this.strategy = strategy;
        return this;
    }

    /** checkDialogCreator */
    public a_2 a(org.lzh.framework.updatepluginlib.a.b checkDialogCreator) {
        this.checkDialogCreator = checkDialogCreator;
        return this;
    }

    /** installDialogCreator */
    public a_2 a(i installDialogCreator) {
        this.installDialogCreator = installDialogCreator;
        return this;
    }

    /** check */
    public void b() {
        final b_2 config = b_2.a();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    c worker = checkWorker != null ? checkWorker.newInstance() : new c();
                    final org.lzh.framework.updatepluginlib.c.b update =
                            config.parser.a(worker.check(new org.lzh.framework.updatepluginlib.c.a(config.url)));
                    Context app = config.application;
                    int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
                    if (update.getVersionCode() <= installed || b.isIgnored(app, update)) {
                        Log.i(TAG, "no newer version than " + installed);
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = config.frontActivity();
                            if (strategy.a(update)) {
                                checkDialogCreator.show(activity, update, download(activity, update));
                            } else {
                                download(activity, update).run();
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "update check failed", e);
                }
            }
        }).start();
    }

    private Runnable download(final Activity activity, final org.lzh.framework.updatepluginlib.c.b update) {
        return new Runnable() {
            @Override
            public void run() {
                final ProgressDialog progress = strategy.b() ? ProgressDialog.show(activity, null, null, true) : null;
                final File file = new File(activity.getFilesDir(), "update_" + update.getVersionCode() + ".apk");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            b.copy(b.open(update.getUrl()), new FileOutputStream(file));
                        } catch (Exception e) {
                            Log.e(TAG, "download of " + update.getUrl() + " failed", e);
                            file.delete();
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                b.b(progress);
                                if (!file.exists()) {
                                    return;
                                }
                                Runnable install = install(activity, file);
                                if (strategy.a()) {
                                    installDialogCreator.show(activity, update, install);
                                } else {
                                    install.run();
                                }
                            }
                        });
                    }
                }).start();
            }
        };
    }

    private static Runnable install(final Activity activity, final File file) {
        return new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        };
    }
}
