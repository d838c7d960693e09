package com.fenvolin.android.lib.wdutils;

import android.content.Context;

/**
 * Stand-in for the host's device helper: the screen's size in pixels.
 */
public class WDDeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
