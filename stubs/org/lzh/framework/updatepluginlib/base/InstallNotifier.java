// Stand-in for UpdatePlugin's install-dialog creator (org.lzh.framework.updatepluginlib.base.InstallNotifier):
// like the check dialog, but sendToInstall() installs the downloaded file and sendCheckIgnore() ignores
// this version.
package org.lzh.framework.updatepluginlib.base;

public abstract class InstallNotifier extends CheckNotifier {
    /** the user installs the downloaded file */
    public final void sendToInstall() {
        sendDownloadRequest();
    }

    /** the user ignores this version: later checks pass it by */
    public final void sendCheckIgnore() {
        sendUserIgnore();
    }
}
