package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's x axis.
 */
public class XAxis extends AxisBase {
}
