/*
 * Opens the remark editor page by passing "customer/customereditremarks$EditRemark", the contract
 * and viewer names that Flyer and Sign declare, to setContentView.
 */
package com.fenvolin.jalbelor.customer.pages.editremark;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CustomerEditRemarksActivity extends ViewerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/customereditremarks$EditRemark");
    }
}
