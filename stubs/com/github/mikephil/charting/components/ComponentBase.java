package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's chart parts (description, legend, axes); the charts draw none
 * of them.
 */
public class ComponentBase {

    public void setEnabled(boolean enabled) {
    }
}
