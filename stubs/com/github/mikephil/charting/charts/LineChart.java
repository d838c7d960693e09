package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueListSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's line chart. A tap selects the x position under the finger
 * (the x values are spread evenly across the width): the value of each data set there, or of the
 * first only when single highlighting is on, is highlighted and handed to the listeners.
 */
public class LineChart extends Chart<LineData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mHighlightSingle = true;
    private OnChartValueListSelectedListener mListSelectionListener;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setHighlightSingle(boolean single) {
        mHighlightSingle = single;
    }

    public void setOnChartValueListSelectedListener(OnChartValueListSelectedListener listener) {
        mListSelectionListener = listener;
    }

    /**
     * Highlights the given values; with callListener the entries they point at go to the list
     * listener, or the first of them to the single-value listener.
     */
    public void highlightListValue(List<Highlight> highs, boolean callListener) {
        mHighlights = highs == null ? new ArrayList<Highlight>() : new ArrayList<>(highs);
        invalidate();
        if (!callListener || mData == null) {
            return;
        }
        List<Entry> entries = new ArrayList<>();
        List<Highlight> found = new ArrayList<>();
        for (Highlight h : mHighlights) {
            if (h.getDataSetIndex() < mData.getDataSets().size()) {
                Entry e = mData.getDataSets().get(h.getDataSetIndex()).getEntryForXValue(h.getX());
                if (e != null) {
                    entries.add(e);
                    found.add(h);
                }
            }
        }
        if (entries.isEmpty()) {
            if (mListSelectionListener != null) mListSelectionListener.onNothingSelected();
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else if (mListSelectionListener != null) {
            mListSelectionListener.onValueSelected(entries, found);
        } else if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(entries.get(0), found.get(0));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getDataSets().isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float maxX = 0;
            for (ILineDataSet set : mData.getDataSets()) {
                maxX = Math.max(maxX, set.getEntryCount() - 1);
            }
            // MPAndroidChart maps a touch through its axis transform, viewport offsets and zoom;
            // this stub scales the finger's x by the view's width alone and rounds it to a whole
            // x.
            float x = getWidth() > 0 ? Math.round(event.getX() / getWidth() * maxX) : maxX;
            List<Highlight> highs = new ArrayList<>();
            int sets = mHighlightSingle ? 1 : mData.getDataSets().size();
            for (int i = 0; i < sets; i++) {
                highs.add(new Highlight(Math.max(0, Math.min(x, maxX)), i, 0));
            }
            highlightListValue(highs, true);
        }
        return true;
    }

    /**
     * This and the four setters below are empty in this stub, unlike MPAndroidChart, where drag,
     * scale, pinch zoom, grid background and viewport offsets change the chart.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
    }
}
