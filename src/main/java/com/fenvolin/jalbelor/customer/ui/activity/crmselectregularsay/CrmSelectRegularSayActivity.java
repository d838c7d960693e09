/*
 * Hosts the select-regular-say screen. Its content string is the contract name and the viewer name
 * joined by "$", the same two names the flyer reports.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmselectregularsay;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CrmSelectRegularSayActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/crmselectregularsay$crmselectregularsay");
    }
}
