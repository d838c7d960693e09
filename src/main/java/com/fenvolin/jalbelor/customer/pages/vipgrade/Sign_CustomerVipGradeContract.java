/*
 * Resolves viewer names under contract customer/customervipgrade to a viewer class.
 */
package com.fenvolin.jalbelor.customer.pages.vipgrade;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

/**
 * contract guarder
 */
public final class Sign_CustomerVipGradeContract implements IContractSign {

	public Sign_CustomerVipGradeContract(ContractInternal internal) {
		// A null ContractInternal is rejected at construction.
		if (internal == null) {
			throw new RuntimeException();
		}
	}

	@Override
	public String getName() {
		return "customer/customervipgrade";
	}

	@Override
	public Class<? extends IViewer> getViewer(String name) {
		// Null, empty or customer/vipGrade all map to CustomerVipGradeViewer; any other name gets
		// null.
		if (name == null || "".equals(name) || "customer/vipGrade".equals(name)) {
			return CustomerVipGradeViewer.class;
		}
		return null;
	}
}
