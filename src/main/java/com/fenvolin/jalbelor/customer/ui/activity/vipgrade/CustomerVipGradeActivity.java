/*
 * Shows the member level screen by loading a contract and viewer pair by name through the shared
 * viewer activity.
 */
package com.fenvolin.jalbelor.customer.ui.activity.vipgrade;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CustomerVipGradeActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The string joins the contract name and the viewer name with '$', the same two names the
        // flyer and the contract sign return.
        setContentView("customer/customervipgrade$customer/vipGrade");
    }

}
