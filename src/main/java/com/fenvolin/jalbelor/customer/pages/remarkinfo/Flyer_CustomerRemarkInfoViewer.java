/*
 * Registers the remark detail viewer under the contract "customer/customerremarkinfo" and the
 * viewer name "crm/remarkinfo", with one presenter made at construction.
 */
package com.fenvolin.jalbelor.customer.pages.remarkinfo;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CustomerRemarkInfoViewer implements IViewerFlyer<CustomerRemarkInfoContract.CrmEditBatchSMSPresenterContract> {
    private CustomerRemarkInfoContract.CrmEditBatchSMSPresenterContract mPresenter;

    public Flyer_CustomerRemarkInfoViewer() {
        // Every getPresenter call returns this same instance.
        mPresenter = new CustomerRemarkInfoPresenter();
    }

    public String getContractName() {
        return "customer/customerremarkinfo";
    }

    public String getViewerName() {
        // Matches the name that Sign_CustomerRemarkInfoContract.getViewer accepts.
        return "crm/remarkinfo";
    }

    @Override
    public CustomerRemarkInfoContract.CrmEditBatchSMSPresenterContract getPresenter() {
        return mPresenter;
    }
}
