/*
 * Makes a chosen parent stop intercepting touches while a gesture runs on the chart. Nothing
 * changes until setDisallowInterceptTouchEventParent supplies a parent. After that, each touch
 * event first switches that parent's interception on or off and then goes to the chart's own
 * handling.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.github.mikephil.charting.charts.LineChart;

public class InterceptTouchLineChart extends LineChart {


    public InterceptTouchLineChart(Context context) {
        super(context);
    }

    public InterceptTouchLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public InterceptTouchLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    /**
     * Null until set; while it is null, onTouchEvent passes events straight through.
     */
    private ViewParent disallowParent;

    public void setDisallowInterceptTouchEventParent(ViewParent parent) {
        disallowParent = parent;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disallowParent != null) {
            // Masking strips the pointer index bits, so only the kind of action is compared.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // DisallowIntercept touch event  父类不拦截touch事件
                    disallowParent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    // Allow parent to intercept touch events.  父类允许拦截touch事件
                    disallowParent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

}
