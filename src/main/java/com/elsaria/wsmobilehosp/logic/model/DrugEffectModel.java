/*
 * Pairs an indication code with its display name and prints the pair as JSON through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class DrugEffectModel {
    private String EffectCode;//适应症code
    private String EffectName;//适应症名称

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getEffectCode() {
        return EffectCode;
    }

    public void setEffectCode(String effectCode) {
        EffectCode = effectCode;
    }

    public String getEffectName() {
        return EffectName;
    }

    public void setEffectName(String effectName) {
        EffectName = effectName;
    }
}
