package com.fenvolin.android.lib.wdutils;

import android.content.Context;

/**
 * Stand-in for the host's system helper: dp to pixels.
 */
public class WDSystemUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
