/*
 * Activity that shows the invite-return viewer.
 */
package com.fenvolin.jalbelor.customer.pages.invitereturn;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class InviteReturnCustomerActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The part before '$' matches the contract name and the part after it the viewer name in
        // Flyer_InviteReturnCustomerViewer.
        setContentView("customer/invitereturncustomer$InviteReturnCustomerViewer");
    }
}
