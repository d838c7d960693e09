package com.github.mikephil.charting.highlight;

/**
 * Stand-in for the chart library's highlight: which x value of which data set is selected.
 */
public class Highlight {

    private final float mX;
    private final int mDataSetIndex;
    private final int mStackIndex;

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
        mStackIndex = stackIndex;
    }

    public float getX() {
        return mX;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
