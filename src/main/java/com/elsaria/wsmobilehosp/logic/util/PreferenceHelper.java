package com.elsaria.wsmobilehosp.logic.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * The app's settings (saved login, first-run flag and the like) in one SharedPreferences file of
 * ThisApp.appContext, so it is used only after ThisApp.onCreate.
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;

    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return ThisApp.appContext.getSharedPreferences("wsmobilehosp", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
