/*
 * Creates the presenter for the common list viewer and reports the contract and viewer names it is
 * registered under.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist.common;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CustomerCommonListViewer implements IViewerFlyer<CustomerCommonListContract.CustomerCommonListPresenter> {
    private CustomerCommonListContract.CustomerCommonListPresenter mPresenter ;
    public Flyer_CustomerCommonListViewer() {
        // Each flyer builds one presenter here, and getPresenter hands back that same instance on
        // every call.
        mPresenter = new CustomerCommonListPresenterImpl();
    }

    @Override
    public CustomerCommonListContract.CustomerCommonListPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Joining this name, "$" and the viewer name gives the key that CustomerCommonListActivity
     * passes to setContentView.
     */
    public String getContractName() {
        return "customer/customercommonlist";
    }

    public String getViewerName() {
        return "commonList";
    }
}
