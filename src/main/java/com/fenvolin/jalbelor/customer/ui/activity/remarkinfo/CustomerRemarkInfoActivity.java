/*
 * Hosts the remark detail screen by loading the viewer found under the contract name and viewer
 * name, joined by '$' in one string.
 */
package com.fenvolin.jalbelor.customer.ui.activity.remarkinfo;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CustomerRemarkInfoActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/customerremarkinfo$crm/remarkinfo");
    }
}
