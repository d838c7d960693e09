package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.MarkerImage;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for the chart library's line data set, with its own marker for a highlighted value.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private MarkerImage mMarker;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMarker(MarkerImage marker) {
        mMarker = marker;
    }

    public void setLineWidth(float width) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setHighLightColor(int color) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
    }

    /**
     * Ignored in this stub; in MPAndroidChart, turning it off keeps the set from being
     * highlighted.
     */
    public void setHighlightEnabled(boolean enabled) {
    }

    public void setHighlightLineWidth(float width) {
    }
}
