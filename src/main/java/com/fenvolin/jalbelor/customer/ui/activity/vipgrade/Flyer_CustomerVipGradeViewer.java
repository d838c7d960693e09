/*
 * Registers the viewer under its contract and viewer names and hands out the presenter that drives
 * it.
 */
package com.fenvolin.jalbelor.customer.ui.activity.vipgrade;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CustomerVipGradeViewer implements IViewerFlyer<CustomerVipGradeContract.Presenter> {

    /**
     * Created once when the flyer is built; every getPresenter call returns this same instance.
     */
    private CustomerVipGradeContract.Presenter mPresenter = new CustomerVipGradePresenter();

    @Override
    public String getContractName() {
        return "customer/customervipgrade";
    }

    @Override
    public String getViewerName() {
        return "customer/vipGrade";
    }

    @Override
    public CustomerVipGradeContract.Presenter getPresenter() {
        return mPresenter;
    }
}
