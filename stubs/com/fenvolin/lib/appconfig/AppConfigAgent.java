package com.fenvolin.lib.appconfig;

import android.content.Context;

/**
 * Stand-in for the host's remote config: a value is read from the SharedPreferences file "AppConfig"
 * under its keys joined by "/" ("" when unset).
 */
public class AppConfigAgent {

    public static String getConfigParams(Context context, String[] keys) {
        return getConfigParams(context, keys, "");
    }

    public static String getConfigParamsByDefault(Context context, String defaultValue, String[] keys) {
        return getConfigParams(context, keys, defaultValue);
    }

    public static String getConfigParams(Context context, String group, String type, String key) {
        return getConfigParams(context, new String[]{group, type, key});
    }

    private static String getConfigParams(Context context, String[] keys, String defaultValue) {
        return context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE).getString(String.join("/", keys), defaultValue);
    }
}
