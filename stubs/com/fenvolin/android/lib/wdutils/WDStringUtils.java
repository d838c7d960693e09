package com.fenvolin.android.lib.wdutils;

import android.graphics.Paint;

/**
 * Stand-in for the host's string helpers: how wide a text is drawn at a size and horizontal scale.
 */
public class WDStringUtils {

    public static float getStringWidth(String text, float textSize, float scaleX) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTextScaleX(scaleX);
        return paint.measureText(text == null ? "" : text);
    }
}
