package com.fenvolin.jalbelor.base.util;

import android.util.Log;

/**
 * Stand-in for the host's business helpers: an exception the plug-in deals with is logged; the
 * folder name the host keeps its pictures under.
 */
public class WDBusinessUtils {

    public static String getImagesDir() {
        return "images";
    }

    public static void dealWithException(Exception e) {
        Log.w("WDBusinessUtils", "dealt with", e);
    }
}
