/*
 * Pairs the "customer/editlabel" contract with the unnamed viewer and with one EditLabelPresenter,
 * created along with this object and returned by every getPresenter call.
 */
package com.fenvolin.jalbelor.customer.pages.editlabel;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_EditLabelViewer implements IViewerFlyer<EditLabelContract.CrmEditBatchSMSPresenterContract> {
    private EditLabelContract.CrmEditBatchSMSPresenterContract mPresenter = new EditLabelPresenter();
    public String getContractName() {
        return "customer/editlabel";
    }

    public String getViewerName() {
        return "";
    }

    @Override
    public EditLabelContract.CrmEditBatchSMSPresenterContract getPresenter() {
        return mPresenter;
    }

}
