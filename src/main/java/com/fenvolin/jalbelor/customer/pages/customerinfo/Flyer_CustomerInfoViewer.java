/*
 * Registers the "customerInfo" viewer under the "customer/customerinfo" contract and returns one
 * CustomerInfoPresenter, created with the flyer, from every getPresenter call.
 */
package com.fenvolin.jalbelor.customer.pages.customerinfo;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CustomerInfoViewer implements IViewerFlyer<CustomerInfoContract.Presenter> {

  public String getViewerName() {
    return "customerInfo";
  }

  public String getContractName() {
    return "customer/customerinfo";
  }

  @Override public CustomerInfoContract.Presenter getPresenter(){
    return mPresenter;
  }

  private CustomerInfoContract.Presenter mPresenter = new CustomerInfoPresenter();
}
