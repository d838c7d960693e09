/*
 * Hosts the customer-info edit page as a viewer activity whose content is the page named by the
 * string given to setContentView.
 */
package com.fenvolin.jalbelor.customer.pages.editcustomerinfo;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class EditCustomerInfoActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/editcustomerinfo$editcustomerinfo");
    }
}
