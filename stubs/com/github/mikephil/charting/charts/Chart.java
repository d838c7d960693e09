package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerImage;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the chart library's base chart: a plain view that holds its data, its highlighted
 * values and its listener. It draws nothing; the drawing options are kept and not used.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected List<Highlight> mHighlights = new ArrayList<>();
    protected OnChartValueSelectedListener mSelectionListener;
    protected boolean mTouchEnabled = true;
    private final ComponentBase mDescription = new ComponentBase();
    private final ComponentBase mLegend = new ComponentBase();
    private MarkerImage mMarker;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlights.clear();
        invalidate();
    }

    /** Drops the data and the highlighted values. */
    public void clear() {
        setData(null);
    }

    public T getData() {
        return mData;
    }

    /** Null clears the highlighted values. */
    public void highlightValues(Highlight[] highs) {
        mHighlights = highs == null ? new ArrayList<Highlight>() : new ArrayList<>(Arrays.asList(highs));
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setMarker(MarkerImage marker) {
        mMarker = marker;
    }

    public ComponentBase getDescription() {
        return mDescription;
    }

    public ComponentBase getLegend() {
        return mLegend;
    }

    /** Nothing is drawn, so the animation only asks for a redraw. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }
}
