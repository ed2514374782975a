// Stand-in for UpdatePlugin's parser (org.lzh.framework.updatepluginlib.a, obfuscated l): the check
// reply made into the update model.
package org.lzh.framework.updatepluginlib.a;

public interface l {
    org.lzh.framework.updatepluginlib.c.b a(String response);
}
