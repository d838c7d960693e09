/*
 * Resolves viewer placeholders for the "customer/customercommonlist" contract.
 */
package com.fenvolin.jalbelor.customer.pages.customerlist.common;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CustomerCommonListContract implements IContractSign {

	public Sign_CustomerCommonListContract(ContractInternal internal) {
		// A null internal fails construction at once with a bare RuntimeException.
		if (internal == null) throw new RuntimeException();
	}

	@Override
	public String getName() {
		return "customer/customercommonlist";
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class<? extends IViewer> getViewer(String placeholder) {
		// Null, empty or "commonList" all pick CustomerCommonListViewer; any other placeholder
		// gives null.
		if (placeholder == null || "".equals(placeholder) || "commonList".equals(placeholder)) {
			return (Class<? extends IViewer>) (Class) CustomerCommonListViewer.class;
		}
		return null;
	}
}
