package com.fenvolin.lib.design.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the host's divider: a light grey line.
 */
public class Divider extends View {

    public Divider(Context context) {
        super(context);
        setBackgroundColor(0xFFE5E5E5);
        setMinimumHeight(1);
    }
}
