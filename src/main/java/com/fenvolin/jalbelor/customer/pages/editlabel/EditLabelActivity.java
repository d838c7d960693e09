/*
 * Hosts the edit-label page by passing its contract path string to setContentView after the base
 * setup has run.
 */
package com.fenvolin.jalbelor.customer.pages.editlabel;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class EditLabelActivity extends ViewerActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/editlabel$");
    }
}
