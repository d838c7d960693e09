/*
 * Shows the remark editor by setting its content from the key
 * customer/customereditremarks$EditRemark, which joins the contract and viewer names that the
 * flyer and sign declare.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editremark;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CustomerEditRemarksActivity extends ViewerActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/customereditremarks$EditRemark");
    }

}
