/*
 * Hosts the VIP grade page inside a ViewerActivity.
 */
package com.fenvolin.jalbelor.customer.pages.vipgrade;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CustomerVipGradeActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Contract name and viewer name joined by "$", matching the names in
        // Flyer_CustomerVipGradeViewer.
        setContentView("customer/customervipgrade$customer/vipGrade");
    }
}
