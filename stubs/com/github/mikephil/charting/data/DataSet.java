package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's data set: its entries and colours. Options that only change
 * the drawing are kept out.
 */
public abstract class DataSet<T extends Entry> {

    protected final List<T> mEntries;
    protected List<Integer> mColors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<T>() : entries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    /** The first entry at x, or null when none is there. */
    public T getEntryForXValue(float x) {
        for (T entry : mEntries) {
            if (entry.getX() == x) {
                return entry;
            }
        }
        return null;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawIcons(boolean enabled) {
    }
}
