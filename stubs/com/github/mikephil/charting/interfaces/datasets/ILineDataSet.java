package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for the chart library's line data set type.
 */
public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForXValue(float x);
}
