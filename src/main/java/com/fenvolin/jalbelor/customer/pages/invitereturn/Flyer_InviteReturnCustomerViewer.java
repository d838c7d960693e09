/*
 * Registers the invite-return page's viewer under a contract name and a viewer name, and holds one
 * presenter created when the flyer is built.
 */
package com.fenvolin.jalbelor.customer.pages.invitereturn;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_InviteReturnCustomerViewer implements IViewerFlyer<InviteReturnCustomerContract.CrmEditBatchSMSPresenterContract> {
    private InviteReturnCustomerContract.CrmEditBatchSMSPresenterContract mPresenter;

    public Flyer_InviteReturnCustomerViewer() {
        // The presenter is created once here, so every getPresenter call returns this same
        // instance.
        mPresenter = new InviteReturnPresenter();
    }

    public String getContractName() {
        // Matches the string that Sign_InviteReturnCustomerContract.getName returns.
        return "customer/invitereturncustomer";
    }

    public String getViewerName() {
        return "InviteReturnCustomerViewer";
    }

    @Override
    public InviteReturnCustomerContract.CrmEditBatchSMSPresenterContract getPresenter() {
        return mPresenter;
    }
}
