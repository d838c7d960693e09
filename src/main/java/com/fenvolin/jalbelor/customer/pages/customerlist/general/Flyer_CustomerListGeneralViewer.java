/*
 * Registers the viewer under contract "customer/customerlistgeneral" with viewer name "general",
 * and supplies the presenter for it.
 */
package com.fenvolin.jalbelor.customer.pages.customerlist.general;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CustomerListGeneralViewer implements IViewerFlyer<CustomerListGeneralContractView.CustomerListGeneralPresenter> {
  /**
   * Created once with the flyer, so every getPresenter call returns this same instance.
   */
  private CustomerListGeneralContractView.CustomerListGeneralPresenter mPresenter = new CustomerListGeneralPresenterImpl();

  @Override
  public String getContractName() {
    return "customer/customerlistgeneral";
  }

  @Override
  public String getViewerName() {
    return "general";
  }

  @Override
  public CustomerListGeneralContractView.CustomerListGeneralPresenter getPresenter() {
    return mPresenter;
  }
}
