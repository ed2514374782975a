package com.elsaria.wsmobilehosp.logic.util.update;

import org.lzh.framework.updatepluginlib.a.m;

public class UpdateStrategy implements m {
    @Override
    public boolean a(org.lzh.framework.updatepluginlib.c.b updateInfo) {
        return true;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public boolean b() {
        return true;
    }
}
