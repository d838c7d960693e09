/*
 * Hosts the worth-attention detail screen, loading its viewer by a name key instead of a layout
 * id.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmworthattention;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

/**
 * 值得关注详情页
 */
public class CrmWorthAttentionDetailActivity extends ViewerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is the contract name, a dollar sign, then the viewer name, the same strings the
        // Flyer and Sign classes report.
        setContentView("customer/crmworthattentiondetail$CrmWorthAttentionDetailViewer");
    }
}
