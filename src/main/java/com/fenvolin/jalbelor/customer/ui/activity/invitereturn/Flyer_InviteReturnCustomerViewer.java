/*
 * Supplies the framework with this screen's contract name, viewer name and presenter. The
 * presenter is built once in the constructor, and every getPresenter call returns that same
 * instance.
 */
package com.fenvolin.jalbelor.customer.ui.activity.invitereturn;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

/**
 * Flyer<br/>
 */

public final class Flyer_InviteReturnCustomerViewer implements IViewerFlyer<InviteReturnCustomerMvp.Presenter> {

	private InviteReturnCustomerMvp.Presenter mPresenter;


	public Flyer_InviteReturnCustomerViewer() {
		mPresenter = new InviteReturnCustomerPresenter();
	}


	@Override
	public String getContractName() {
		// Must equal the name returned by Sign_InviteReturnCustomerContract.getName.
		return "customer/invitereturncustomer";
	}

	@Override
	public String getViewerName() {
		return "InviteReturnCustomerViewer";
	}

	@Override
	public InviteReturnCustomerMvp.Presenter getPresenter() {
		return mPresenter;
	}


}
