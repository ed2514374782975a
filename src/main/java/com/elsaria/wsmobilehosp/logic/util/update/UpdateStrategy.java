/*
 * Update policy for the update library that answers true to every query: show the update dialog
 * for any update, show the download dialog, and install automatically.
 */
package com.elsaria.wsmobilehosp.logic.util.update;

public class UpdateStrategy implements org.lzh.framework.updatepluginlib.base.UpdateStrategy {
    @Override
    public boolean isShowUpdateDialog(org.lzh.framework.updatepluginlib.model.Update updateInfo) {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return true;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }
}
