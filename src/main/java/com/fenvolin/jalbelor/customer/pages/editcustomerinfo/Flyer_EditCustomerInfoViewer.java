/*
 * Registration entry that gives the contract path and viewer id and supplies the presenter for
 * this viewer.
 */
package com.fenvolin.jalbelor.customer.pages.editcustomerinfo;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_EditCustomerInfoViewer implements IViewerFlyer<EditCustomerInfoContract.CrmEditBatchSMSPresenterContract> {
    /**
     * One EditCustomerInfoPresenter is created per flyer, and each getPresenter call returns that
     * same instance.
     */
    private EditCustomerInfoContract.CrmEditBatchSMSPresenterContract mPresenter = new EditCustomerInfoPresenter();

    public String getContractName() {
        return "customer/editcustomerinfo";
    }

    public String getViewerName() {
        return "editcustomerinfo";
    }

    @Override
    public EditCustomerInfoContract.CrmEditBatchSMSPresenterContract getPresenter() {
        return mPresenter;
    }
}
