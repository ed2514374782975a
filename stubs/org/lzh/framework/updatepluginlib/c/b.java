// Stand-in for UpdatePlugin's update model (org.lzh.framework.updatepluginlib.c, obfuscated b): the
// version the server offers, its download URL and notes, and whether it is forced or may be ignored.
package org.lzh.framework.updatepluginlib.c;

public class b {
    private String url;
    private Integer versionCode;
    private String updateContent;
    private boolean ignore;
    private boolean force;

    /** setUpdateUrl */
    public void b(String url) {
        this.url = url;
    }

    /** setVersionCode */
    public void a(Integer versionCode) {
        this.versionCode = versionCode;
    }

    /** setUpdateContent */
    public void a(String updateContent) {
        this.updateContent = updateContent;
    }

    /** setIgnore: the user may skip this version */
    public void b(boolean ignore) {
        this.ignore = ignore;
    }

    /** setForce */
    public void a(boolean force) {
        this.force = force;
    }

    /** isForce */
    public boolean a() {
        return force;
    }

    /** isIgnore */
    public boolean b() {
        return ignore;
    }

    /** getUpdateContent */
    public String c() {
        return updateContent;
    }

    public String getUrl() {
        return url;
    }

    public Integer getVersionCode() {
        return versionCode;
    }
}
