package com.fenvolin.jalbelor.base.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Stand-in for the host's image helper: a picture scaled by the given factors.
 */
public class WDImageUtils {

    public static Bitmap scaleImage(Bitmap source, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
