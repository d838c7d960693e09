/*
 * Pairs the contract name and viewer name, which join with "$" to form the Activity's
 * setContentView key, with one CrmEditBatchSMSPresenter created per Flyer instance.
 */
package com.fenvolin.jalbelor.customer.pages.crmsmsedit;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CrmEditBatchSMSViewer implements IViewerFlyer<CrmEditBatchSMSContract.CrmEditBatchSMSPresenterContract> {
    private CrmEditBatchSMSContract.CrmEditBatchSMSPresenterContract mPresenter = new CrmEditBatchSMSPresenter();

    public String getContractName() {
        return "customer/crmeditbatchsms";
    }

    public String getViewerName() {
        return "crmsmseditViewer";
    }

    @Override
    public CrmEditBatchSMSContract.CrmEditBatchSMSPresenterContract getPresenter() {
        return mPresenter;
    }

}
