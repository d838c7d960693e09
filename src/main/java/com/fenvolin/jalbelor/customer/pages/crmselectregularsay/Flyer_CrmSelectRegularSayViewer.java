/*
 * Ties the select-comment contract to its presenter. The constructor makes a new
 * CrmSelectRegularSayPresenter, and getPresenter returns that same object on every call. The
 * contract and viewer names returned here are the ones the activity's content string and
 * Sign_CrmSelectRegularSayContract also use.
 */
package com.fenvolin.jalbelor.customer.pages.crmselectregularsay;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CrmSelectRegularSayViewer implements IViewerFlyer<CrmSelectRegularSayContract.CrmEditBatchSMSPresenterContract> {
  private CrmSelectRegularSayContract.CrmEditBatchSMSPresenterContract mPresenter;

  public Flyer_CrmSelectRegularSayViewer() {
      mPresenter = new CrmSelectRegularSayPresenter();
  }

  @Override
  public CrmSelectRegularSayContract.CrmEditBatchSMSPresenterContract getPresenter() {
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
