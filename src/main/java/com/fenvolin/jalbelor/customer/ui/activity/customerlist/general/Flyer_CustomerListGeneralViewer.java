/*
 * Pairs the general customer-list viewer with its presenter and with the contract and viewer names
 * under which it is found.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist.general;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CustomerListGeneralViewer implements IViewerFlyer<CustomerListGeneralContract.GeneralPresenter> {
    /**
     * Created once per flyer, so getPresenter returns the same presenter on every call.
     */
    private CustomerListGeneralContract.GeneralPresenter mPresenter = new CustomerListGeneralPresenter();

    @Override
    public CustomerListGeneralContract.GeneralPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Same string as Sign_CustomerListGeneralContract.getName returns.
     */
    public String getContractName() {
        return "customer/customerlistgeneral";
    }

    public String getViewerName() {
        return "general";
    }
}
