// Stand-in for UpdatePlugin's check worker (org.lzh.framework.updatepluginlib.a, obfuscated c): asks
// for the newest version; this base one reads the configured URL.
package org.lzh.framework.updatepluginlib.a;

import java.io.ByteArrayOutputStream;

public class c {
    /** The reply to the check. */
    protected String a(org.lzh.framework.updatepluginlib.c.a checkEntity) throws Exception {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        org.lzh.framework.updatepluginlib.util.b.copy(org.lzh.framework.updatepluginlib.util.b.open(checkEntity.getUrl()), reply);
        return reply.toString("UTF-8");
    }

    public final String check(org.lzh.framework.updatepluginlib.c.a checkEntity) throws Exception {
        return a(checkEntity);
    }
}
