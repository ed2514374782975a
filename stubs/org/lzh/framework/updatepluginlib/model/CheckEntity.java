// Stand-in for UpdatePlugin's check entity (org.lzh.framework.updatepluginlib.model.CheckEntity): what a
// check worker asks, the configured URL.
package org.lzh.framework.updatepluginlib.model;

public class CheckEntity {
    private final String url;

    public CheckEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
