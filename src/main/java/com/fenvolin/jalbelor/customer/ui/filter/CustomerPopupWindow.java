package com.fenvolin.jalbelor.customer.ui.filter;

import android.widget.PopupWindow;

/**
 * The base of the plug-in's popups: a plain PopupWindow.
 */
public class CustomerPopupWindow extends PopupWindow {

    public CustomerPopupWindow() {
        super();
    }
}
