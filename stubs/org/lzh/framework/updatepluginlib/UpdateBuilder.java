// Stand-in for UpdatePlugin's update builder (org.lzh.framework.updatepluginlib.UpdateBuilder): check()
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

import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.InstallNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.SafeDialogHandle;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Network work runs on fresh threads and each result is posted back through the main-Looper
 * handler, so notifiers and dialogs only run on the UI thread. The download goes to
 * update_<versionCode>.apk in the activity's files directory; a failed copy deletes that file, so
 * the later exists() test skips installing. Installing fires an ACTION_VIEW intent on the file's
 * Uri with the package-archive MIME type.
 */
public class UpdateBuilder {
    private static final String TAG = "UpdatePlugin";

    private Class<? extends CheckWorker> checkWorker;
    private UpdateStrategy strategy;
    private CheckNotifier checkNotifier;
    private InstallNotifier installNotifier;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public UpdateBuilder setCheckWorker(Class<? extends CheckWorker> checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public UpdateBuilder setCheckNotifier(CheckNotifier checkNotifier) {
        this.checkNotifier = checkNotifier;
        return this;
    }

    public UpdateBuilder setInstallNotifier(InstallNotifier installNotifier) {
        this.installNotifier = installNotifier;
        return this;
    }

    public void check() {
        final UpdateConfig config = UpdateConfig.getConfig();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CheckWorker worker = checkWorker != null ? checkWorker.newInstance() : new CheckWorker();
                    final Update update =
                            config.parser.parse(worker.runCheck(new CheckEntity(config.url)));
                    Context app = config.application;
                    int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
                    if (update.getVersionCode() <= installed || SafeDialogHandle.isIgnored(app, update)) {
                        Log.i(TAG, "no newer version than " + installed);
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = config.frontActivity();
                            if (strategy.isShowUpdateDialog(update)) {
                                checkNotifier.show(activity, update, download(activity, update));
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

    private Runnable download(final Activity activity, final Update update) {
        return new Runnable() {
            @Override
            public void run() {
                final ProgressDialog progress = strategy.isShowDownloadDialog() ? ProgressDialog.show(activity, null, null, true) : null;
                final File file = new File(activity.getFilesDir(), "update_" + update.getVersionCode() + ".apk");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SafeDialogHandle.copy(SafeDialogHandle.open(update.getUpdateUrl()), new FileOutputStream(file));
                        } catch (Exception e) {
                            Log.e(TAG, "download of " + update.getUpdateUrl() + " failed", e);
                            file.delete();
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                SafeDialogHandle.safeDismissDialog(progress);
                                if (!file.exists()) {
                                    return;
                                }
                                Runnable install = install(activity, file);
                                if (strategy.isAutoInstall()) {
                                    installNotifier.show(activity, update, install);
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
