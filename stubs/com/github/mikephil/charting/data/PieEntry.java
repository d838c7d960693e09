package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's pie slice: a value and its label.
 */
public class PieEntry extends Entry {

    private final String mLabel;

    public PieEntry(float value, String label) {
        super(0, value, null);
        mLabel = label;
    }
}
