/*
 * Opens the batch SMS editor by passing setContentView a "contract$viewer" key whose two parts
 * match the names declared in Sign_CrmEditBatchSMSContract and Flyer_CrmEditBatchSMSViewer.
 */
package com.fenvolin.jalbelor.customer.pages.crmsmsedit;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CrmEditBatchSMSActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/crmeditbatchsms$crmsmseditViewer");
    }
}
