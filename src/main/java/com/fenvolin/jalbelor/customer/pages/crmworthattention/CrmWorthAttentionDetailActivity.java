/*
 * Activity shell for the worth-attention detail page; after base setup it loads the viewer named
 * by joining the contract and viewer names used by the Flyer and Sign classes.
 */
package com.fenvolin.jalbelor.customer.pages.crmworthattention;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

/**
 * @description 值得关注 页面
 */
public class CrmWorthAttentionDetailActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/crmworthattentiondetail$CrmWorthAttentionDetailViewer");
    }

}
