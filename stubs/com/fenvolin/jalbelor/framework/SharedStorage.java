package com.fenvolin.jalbelor.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualator.framework.Framework;

/**
 * Stand-in for the host's shared storage: one SharedPreferences file per module, named after the
 * module. The host writes the account there (com.fenvolin.jalbelor.host.HostApplication).
 */
public class SharedStorage {

    public enum ModuleName {
        ACCOUNT, SHOPMANAGEMENT
    }

    private final SharedPreferences preferences;

    private SharedStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedStorage getSharedStorage(ModuleName module) {
        return new SharedStorage(Framework.appContext().getSharedPreferences(module.name(), Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
