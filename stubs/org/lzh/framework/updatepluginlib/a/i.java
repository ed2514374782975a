// Stand-in for UpdatePlugin's install-dialog creator (org.lzh.framework.updatepluginlib.a, obfuscated
// i): like the check dialog, but a() installs the downloaded file.
package org.lzh.framework.updatepluginlib.a;

public abstract class i extends b {
}
