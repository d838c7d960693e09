package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's chart parts (description, legend, axes): each can be turned
 * on or off.
 */
public class ComponentBase {

    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
