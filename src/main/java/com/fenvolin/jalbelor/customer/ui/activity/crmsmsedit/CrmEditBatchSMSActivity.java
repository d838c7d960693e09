/*
 * Shows the batch SMS editor by passing setContentView a string that joins the contract name and
 * the viewer name with a dollar sign.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

/**
 * 编辑群发短信内容activity
 */
public class CrmEditBatchSMSActivity extends ViewerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView("customer/crmeditbatchsms$crmsmseditViewer");
    }
}
