// Stand-in for UpdatePlugin's update strategy (org.lzh.framework.updatepluginlib.a, obfuscated m).
package org.lzh.framework.updatepluginlib.a;

public interface m {
    /** whether the check dialog is shown for this update (else the download starts at once) */
    boolean a(org.lzh.framework.updatepluginlib.c.b update);

    /** whether the install dialog is shown once the file is there (else installing starts at once) */
    boolean a();

    /** whether a progress dialog is shown while downloading */
    boolean b();
}
