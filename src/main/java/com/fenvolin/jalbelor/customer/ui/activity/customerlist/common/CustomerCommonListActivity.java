/*
 * Opens the common customer list screen by passing the key
 * "customer/customercommonlist$commonList" to the inherited string form of setContentView.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist.common;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CustomerCommonListActivity extends ViewerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/customercommonlist$commonList");
    }
}
