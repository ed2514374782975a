// Stand-in for UpdatePlugin's update model (org.lzh.framework.updatepluginlib.model.Update): the
// version the server offers, its download URL and notes, and whether it is forced or may be ignored.
package org.lzh.framework.updatepluginlib.model;

public class Update {
    private String url;
    private Integer versionCode;
    private String updateContent;
    private boolean ignore;
    private boolean force;

    public void setUpdateUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /** the user may skip this version */
    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public void setForced(boolean force) {
        this.force = force;
    }

    public boolean isForced() {
        return force;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateUrl() {
        return url;
    }

    public Integer getVersionCode() {
        return versionCode;
    }
}
