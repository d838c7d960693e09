package com.fenvolin.android.lib.wdutils;

import android.content.Context;

/**
 * Stand-in for the host's system helper: dp to pixels, the screen's size.
 */
public class WDSystemUtils {

    /** Closes the keyboard that the focused view opened. */
    public static void hideInputMethod(Context context, android.view.View focused) {
        if (focused != null) {
            ((android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
