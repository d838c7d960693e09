/*
 * Creates an AppBarLayout whose context is wrapped in a fixed theme overlay, so its styled
 * attributes resolve against that overlay.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.google.android.material.appbar.AppBarLayout;
import com.fenvolin.jalbelor.customer.R;

/**
 * AppBarLayout that wraps its context in its own theme overlay.
 */
public class RepeatedAppbarLayout extends AppBarLayout {
    public RepeatedAppbarLayout(Context context) {
        super(createThemedContext(context));
    }

    public RepeatedAppbarLayout(Context context, AttributeSet attrs) {
        super(createThemedContext(context), attrs);
    }

    /**
     * Static because it runs inside the super call, before the instance exists; each constructor
     * call gets a new wrapper.
     */
    static Context createThemedContext(Context context) {
        return new ContextThemeWrapper(context, R.style.Repeated_ThemeOverlay_WDesign_Light_AppBarLayout);
    }


}
