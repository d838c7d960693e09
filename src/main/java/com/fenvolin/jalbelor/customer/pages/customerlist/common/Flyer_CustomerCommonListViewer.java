/*
 * Ties the contract name "customer/customercommonlist" and viewer name "commonList" to one
 * CustomerCommonListPresenterImpl.
 */
package com.fenvolin.jalbelor.customer.pages.customerlist.common;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_CustomerCommonListViewer implements IViewerFlyer<CustomerCommonListContract.CrmEditBatchSMSPresenterContract> {

	/**
	 * Made once per flyer, so every getPresenter call on this flyer returns the same presenter.
	 */
	private CustomerCommonListContract.CrmEditBatchSMSPresenterContract mPresenter = new CustomerCommonListPresenterImpl();

	@Override
	public String getContractName() {
		return "customer/customercommonlist";
	}

	@Override
	public String getViewerName() {
		return "commonList";
	}

	@Override
	public CustomerCommonListContract.CrmEditBatchSMSPresenterContract getPresenter() {
		return mPresenter;
	}
}
