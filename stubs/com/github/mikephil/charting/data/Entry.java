package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's entry: one value at an x position, with the caller's object.
 */
public class Entry {

    private final float mX;
    private final float mY;
    private final Object mData;

    public Entry(float x, float y, Object data) {
        mX = x;
        mY = y;
        mData = data;
    }

    public float getX() {
        return mX;
    }

    public Object getData() {
        return mData;
    }
}
