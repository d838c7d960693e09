/*
 * Binds the edit-customer-info viewer to an EditCustomerInfoPresenter and reports the contract and
 * viewer names it is registered under.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editcustomerinfo;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

/**
 * 编辑客户信息的背后逻辑
 */
public final class Flyer_EditCustomerInfoViewer implements IViewerFlyer<EditCustomerInfoContract.Presenter> {

    /**
     * Created with the flyer and never reassigned, so every getPresenter call returns the same
     * presenter.
     */
    private EditCustomerInfoContract.Presenter mPresenter = new EditCustomerInfoPresenter();

    @Override
    public EditCustomerInfoContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public String getContractName() {
        return "customer/editcustomerinfo";
    }

    @Override
    public String getViewerName() {
        return "editcustomerinfo";
    }


}
