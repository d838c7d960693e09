package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the host's preference helper: values in the SharedPreferences file "wd_preferences",
 * or in a named file.
 */
public class WDPreferenceUtils {

    private static final String FILE = "wd_preferences";

    public static SharedPreferences getSharedPreference(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        saveBoolean(context, FILE, key, value);
    }

    public static void saveBoolean(Context context, String file, String key, boolean value) {
        getSharedPreference(context, file).edit().putBoolean(key, value).apply();
    }

    public static boolean loadBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreference(context, FILE).getBoolean(key, defaultValue);
    }
}
