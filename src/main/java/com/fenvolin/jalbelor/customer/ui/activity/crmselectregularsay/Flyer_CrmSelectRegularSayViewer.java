/*
 * Creates the screen's presenter when constructed and reports the contract and viewer names, which
 * match those used by the contract sign and the activity.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmselectregularsay;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CrmSelectRegularSayViewer implements IViewerFlyer<CrmSelectRegularSayContract.Presenter> {

    private CrmSelectRegularSayContract.Presenter mPresenter;

    public Flyer_CrmSelectRegularSayViewer() {
        mPresenter = new CrmSelectRegularSayPresenter();
    }

    @Override
    public CrmSelectRegularSayContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public String getContractName() {
        return "customer/crmselectregularsay";
    }

    @Override
    public String getViewerName() {
        return "crmselectregularsay";
    }
}
