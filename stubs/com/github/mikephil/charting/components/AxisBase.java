package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's axis: its drawing options are kept out, as the chart draws
 * nothing.
 */
public abstract class AxisBase extends ComponentBase {

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGridLineWidth(float width) {
    }

    public void setGridColor(int color) {
    }

    public void setLabelCount(int count, boolean force) {
    }
}
