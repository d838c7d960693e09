/*
 * Registers the customer info viewer under the same contract name that the contract sign reports.
 * It creates one presenter per flyer and returns that same instance on each call.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CustomerInfoViewer implements IViewerFlyer<CustomerInfoContract.CustomerInfoPresenter> {
    private CustomerInfoContract.CustomerInfoPresenter mPresenter;

    public Flyer_CustomerInfoViewer() {
        mPresenter = new CustomerInfoPresenterImpl();
    }

    public String getContractName() {
        return "customer/customerinfo";
    }

    public String getViewerName() {
        return "customerInfo";
    }

    @Override
    public CustomerInfoContract.CustomerInfoPresenter getPresenter() {
        return mPresenter;
    }
}
