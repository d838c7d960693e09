/*
 * Pairs the batch SMS editor's contract name and viewer name with one CrmEditBatchSMSPresenter,
 * created with the flyer and returned by each getPresenter call.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CrmEditBatchSMSViewer implements IViewerFlyer<CrmEditBatchSMSContracts.PresenterContract> {

    private CrmEditBatchSMSContracts.PresenterContract mPresenter = new CrmEditBatchSMSPresenter();

    public CrmEditBatchSMSContracts.PresenterContract getPresenter() {
        return mPresenter;
    }
    public  String getContractName() {
        // Must match the name that the activity and Sign_CrmEditBatchSMSContract use.
        return "customer/crmeditbatchsms";
    }
    public String getViewerName() {
        return "crmsmseditViewer";
    }
}
