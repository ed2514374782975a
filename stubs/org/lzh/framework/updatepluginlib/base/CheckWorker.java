// Stand-in for UpdatePlugin's check worker (org.lzh.framework.updatepluginlib.base.CheckWorker): asks
// for the newest version; this base one reads the configured URL.
package org.lzh.framework.updatepluginlib.base;

import java.io.ByteArrayOutputStream;

public class CheckWorker {
    /** The reply to the check. */
    protected String check(org.lzh.framework.updatepluginlib.model.CheckEntity checkEntity) throws Exception {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        org.lzh.framework.updatepluginlib.util.SafeDialogHandle.copy(org.lzh.framework.updatepluginlib.util.SafeDialogHandle.open(checkEntity.getUrl()), reply);
        return reply.toString("UTF-8");
    }

    public final String runCheck(org.lzh.framework.updatepluginlib.model.CheckEntity checkEntity) throws Exception {
        return check(checkEntity);
    }
}
