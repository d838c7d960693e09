/*
 * Registers the EditRemark viewer under the contract name customer/customereditremarks, the two
 * parts the activity joins with $. It creates one CustomerEditRemarksPresenter per flyer, which
 * every getPresenter call returns.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editremark;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CustomerEditRemarksViewer implements IViewerFlyer<RemarkContract.RemarkPresenterContract>
{
    private RemarkContract.RemarkPresenterContract mPresenter = new CustomerEditRemarksPresenter();

    @Override
    public RemarkContract.RemarkPresenterContract getPresenter() {
        return mPresenter;
    }

    @Override
    public String getContractName() {
        return "customer/customereditremarks";
    }

    @Override
    public String getViewerName() {
        return "EditRemark";
    }

}
