/*
 * Registers the viewer with the MVP layer under contract name "customer/crmworthattentiondetail"
 * and viewer name "CrmWorthAttentionDetailViewer", the same pair the activity passes to
 * setContentView.
 */
package com.fenvolin.jalbelor.customer.pages.crmworthattention;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

/**
 * @description 这个 flyer 对应 {@link CrmWorthAttentionDetailViewer}
 */
public final class Flyer_CrmWorthAttentionDetailViewer implements IViewerFlyer<CrmWorthAttentionDetailContract.CrmEditBatchSMSPresenterContract> {

    /**
     * Created once with the flyer, so every getPresenter call on one flyer returns the same
     * presenter.
     */
    private CrmWorthAttentionDetailContract.CrmEditBatchSMSPresenterContract mPresenter = new CrmWorthAttentionDetailPresenter();

    @Override
    public String getContractName() {
        return "customer/crmworthattentiondetail";
    }

    @Override
    public String getViewerName() {
        return "CrmWorthAttentionDetailViewer";
    }

    @Override
    public CrmWorthAttentionDetailContract.CrmEditBatchSMSPresenterContract getPresenter() {
        return this.mPresenter;
    }

}
