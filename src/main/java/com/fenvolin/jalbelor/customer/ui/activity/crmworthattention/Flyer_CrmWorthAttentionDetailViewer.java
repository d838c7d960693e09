/*
 * Links the detail contract to its presenter, creating one CrmWorthAttentionDetailPresenter per
 * flyer and reporting the contract and viewer names that make up the activity's content key.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmworthattention;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CrmWorthAttentionDetailViewer implements IViewerFlyer<CrmWorthAttentionDetailContract.PresenterContract> {

  /**
   * Created together with the flyer, so each getPresenter call returns this same instance.
   */
  private CrmWorthAttentionDetailContract.PresenterContract mPresenter = new CrmWorthAttentionDetailPresenter();

  @Override
  public CrmWorthAttentionDetailContract.PresenterContract getPresenter() {
    return mPresenter;
  }

  @Override
  public String getContractName() {
    return "customer/crmworthattentiondetail";
  }

  @Override
  public String getViewerName() {
    return "CrmWorthAttentionDetailViewer";
  }
}
