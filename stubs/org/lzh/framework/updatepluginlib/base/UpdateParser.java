// Stand-in for UpdatePlugin's parser (org.lzh.framework.updatepluginlib.base.UpdateParser): the check
// reply made into the update model.
package org.lzh.framework.updatepluginlib.base;

public interface UpdateParser {
    org.lzh.framework.updatepluginlib.model.Update parse(String response);
}
