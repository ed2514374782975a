// Stand-in for UpdatePlugin's update strategy (org.lzh.framework.updatepluginlib.base.UpdateStrategy).
package org.lzh.framework.updatepluginlib.base;

public interface UpdateStrategy {
    /** whether the check dialog is shown for this update (else the download starts at once) */
    boolean isShowUpdateDialog(org.lzh.framework.updatepluginlib.model.Update update);

    /**
     * whether the install dialog is shown once the file is there (else installing starts at once); the
     * real isAutoInstall() means the opposite (true: install at once, no dialog), which this stand-in
     * does not follow
     */
    boolean isAutoInstall();

    /** whether a progress dialog is shown while downloading */
    boolean isShowDownloadDialog();
}
