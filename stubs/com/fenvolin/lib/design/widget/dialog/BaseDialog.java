package com.fenvolin.lib.design.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the host's dialog base: a Dialog with a theme; subclasses set their content in onCreate.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
