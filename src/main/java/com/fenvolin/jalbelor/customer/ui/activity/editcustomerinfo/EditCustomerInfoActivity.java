/*
 * Shows the customer-info editing screen, setting its layout by a string name when the activity is
 * created.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editcustomerinfo;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

/**
 * 编辑客户信息
 */
public class EditCustomerInfoActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes a String, not a layout resource id, so a setContentView overload beyond Android's
        // own is used.
        setContentView("customer/editcustomerinfo$editcustomerinfo");
    }
}
