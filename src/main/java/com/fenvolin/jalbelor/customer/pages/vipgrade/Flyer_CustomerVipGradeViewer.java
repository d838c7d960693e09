/*
 * Pairs contract name customer/customervipgrade and viewer name customer/vipGrade with one
 * CustomerVipGradePresenter, created in the constructor and returned by every getPresenter call.
 */
package com.fenvolin.jalbelor.customer.pages.vipgrade;

import contract.CrmEditBatchSMSPresenterContract;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

/**
 * flyer guarder
 */
public final class Flyer_CustomerVipGradeViewer implements IViewerFlyer<CrmEditBatchSMSPresenterContract> {

	private CrmEditBatchSMSPresenterContract mPresenter;
	public Flyer_CustomerVipGradeViewer() {
		mPresenter = new CustomerVipGradePresenter();
	}

	@Override
	public String getContractName() {
		// These two names, joined by "$", are what the activity passes to setContentView.
		return "customer/customervipgrade";
	}

	@Override
	public String getViewerName() {
		return "customer/vipGrade";
	}

	@Override
	public CrmEditBatchSMSPresenterContract getPresenter(){
		return mPresenter;
	}
}
