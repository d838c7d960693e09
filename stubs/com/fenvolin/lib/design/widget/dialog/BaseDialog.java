package com.fenvolin.lib.design.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the host's dialog base: a Dialog with a theme; subclasses set their content in onCreate,
 * or name it in getInflateLayout and find their views in initView.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getInflateLayout() != 0) {
            setContentView(getInflateLayout());
            initView();
        }
    }

    public int getInflateLayout() {
        return 0;
    }

    public void initView() {
    }
}
