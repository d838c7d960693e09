/*
 * Opens the general customer list screen by passing the key
 * "customer/customerlistgeneral$general", shaped like the common list key, to setContentView.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist.general;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CustomerListGeneralActivity extends ViewerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/customerlistgeneral$general");
    }
}
