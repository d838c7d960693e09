package com.github.mikephil.charting.formatter;

/**
 * Stand-in for the chart library's percent formatter of drawn values; the charts here draw no
 * values.
 */
public class PercentFormatter {
}
