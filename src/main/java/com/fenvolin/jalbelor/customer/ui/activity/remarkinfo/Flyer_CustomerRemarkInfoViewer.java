/*
 * Pairs the remark viewer with a CustomerRemarkInfoPresenter created once per instance. It reports
 * the contract and viewer names that the activity joins with '$' in its content-view string.
 */
package com.fenvolin.jalbelor.customer.ui.activity.remarkinfo;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CustomerRemarkInfoViewer implements IViewerFlyer<RemarkInfoContracts.PresenterContract>{
    private RemarkInfoContracts.PresenterContract mPresenter;

    public Flyer_CustomerRemarkInfoViewer(){
        mPresenter = new CustomerRemarkInfoPresenter();
    }

    @Override
    public RemarkInfoContracts.PresenterContract getPresenter() {
        return mPresenter;
    }

    @Override
    public String getContractName() {
        return "customer/customerremarkinfo";
    }

    @Override
    public String getViewerName() {
        return "crm/remarkinfo";
    }
}
