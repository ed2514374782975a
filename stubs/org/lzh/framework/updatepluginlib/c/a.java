// Stand-in for UpdatePlugin's check entity (org.lzh.framework.updatepluginlib.c, obfuscated a): what a
// check worker asks, the configured URL.
package org.lzh.framework.updatepluginlib.c;

public class a {
    private final String url;

    public a(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
