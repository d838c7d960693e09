/*
 * Maps this screen's contract name to its one viewer class so the framework can resolve a viewer
 * by name.
 */
package com.fenvolin.jalbelor.customer.ui.activity.invitereturn;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

/**
 * Contract and Viewer Factory<br/>
 */

public final class Sign_InviteReturnCustomerContract implements IContractSign {

	public Sign_InviteReturnCustomerContract(ContractInternal internal) {
		// A null internal throws. Otherwise the argument is not used.
		if (internal == null)
			throw new RuntimeException();

	}


	@Override
	public String getName() {
		return "customer/invitereturncustomer";
	}

	@Override
	public Class<? extends IViewer> getViewer(String viewerName) {
		// A null, empty or exact "InviteReturnCustomerViewer" name returns the viewer class. Any
		// other name returns null.
		if (null != viewerName && !"".equals(viewerName) && !"InviteReturnCustomerViewer".equals(viewerName)) {
			return null;
		} else {
			return InviteReturnCustomerViewer.class;
		}
	}


}
