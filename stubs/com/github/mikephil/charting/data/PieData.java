package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.Collections;

/**
 * Stand-in for the chart library's pie data: one data set of slices.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    public void setValueFormatter(PercentFormatter formatter) {
    }
}
