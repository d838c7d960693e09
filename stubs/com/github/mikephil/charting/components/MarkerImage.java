package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the chart library's image marker: the image shown at a highlighted value and its
 * offset from the value.
 */
public class MarkerImage {

    private final Drawable mDrawable;
    private float mOffsetX;
    private float mOffsetY;

    public MarkerImage(Context context, int drawableResourceId) {
        this(context, ContextCompat.getDrawable(context, drawableResourceId));
    }

    public MarkerImage(Context context, Drawable drawable) {
        mDrawable = drawable;
    }

    public void setOffset(float offsetX, float offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }
}
