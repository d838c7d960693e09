package com.fenvolin.lib.mvp;

import android.content.Context;

/**
 * Stand-in for the MVP runtime's viewer context: what a viewer is attached to.
 */
public class ViewerContext {

    private final Context context;

    public ViewerContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
