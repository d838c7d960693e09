/*
 * Hosts the common customer list by handing the base activity the key
 * "customer/customercommonlist$commonList", the contract name and viewer placeholder that
 * Sign_CustomerCommonListContract maps to CustomerCommonListViewer.
 */
package com.fenvolin.jalbelor.customer.pages.customerlist.common;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CustomerCommonListActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/customercommonlist$commonList");
    }
}
