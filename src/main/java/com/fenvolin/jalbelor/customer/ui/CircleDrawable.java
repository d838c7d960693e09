/*
 * Draws a filled, anti-aliased circle of one colour whose diameter is the shorter of the given
 * width and height, reports a square intrinsic size and always declares itself translucent.
 */
package com.fenvolin.jalbelor.customer.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {

    private Paint paint = new Paint();
    private int size;

    public CircleDrawable(String color, int width, int height) {
        paint.setAntiAlias(true);
        // parseColor throws IllegalArgumentException for a string it cannot parse.
        paint.setColor(Color.parseColor(color));
        size = Math.min(width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // Integer division: a size of 31 draws radius 15 centred at (15, 15).
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
