package com.github.mikephil.charting.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the chart library's utilities: dp to pixels with the screen's density once
 * init has been given a context (before that, 1 dp is 1 pixel).
 */
public class Utils {

    private static DisplayMetrics sMetrics;

    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        return sMetrics == null ? dp : dp * sMetrics.density;
    }
}
