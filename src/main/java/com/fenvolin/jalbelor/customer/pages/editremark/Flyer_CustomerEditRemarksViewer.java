/*
 * Ties the contract name "customer/customereditremarks" and the viewer name "EditRemark" to one
 * CustomerEditRemarksPresenter, which is created once for each flyer instance and returned by
 * getPresenter.
 */
package com.fenvolin.jalbelor.customer.pages.editremark;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CustomerEditRemarksViewer implements IViewerFlyer<CustomerEditRemarksContract.IEditRemarksPresenter> {

    private CustomerEditRemarksContract.IEditRemarksPresenter mPresenter;

    {
        mPresenter = new CustomerEditRemarksPresenter();
    }

    @Override
    public String getContractName() {
        return "customer/customereditremarks";
    }

    @Override
    public String getViewerName() {
        return "EditRemark";
    }

    @Override
    public CustomerEditRemarksContract.IEditRemarksPresenter getPresenter() {
        return mPresenter;
    }
}
