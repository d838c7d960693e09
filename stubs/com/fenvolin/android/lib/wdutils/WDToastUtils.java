package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the host's toast helper: shows a real Toast.
 */
public class WDToastUtils {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int textId) {
        show(context, context.getString(textId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int textId, int duration) {
        show(context, context.getString(textId), duration);
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
