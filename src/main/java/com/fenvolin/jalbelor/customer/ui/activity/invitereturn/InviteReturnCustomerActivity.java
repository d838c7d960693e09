/*
 * Hosts the invite screen in an activity. The content string joins the contract name and the
 * viewer name with a dollar sign.
 */
package com.fenvolin.jalbelor.customer.ui.activity.invitereturn;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class InviteReturnCustomerActivity extends ViewerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/invitereturncustomer$InviteReturnCustomerViewer");
    }
}
