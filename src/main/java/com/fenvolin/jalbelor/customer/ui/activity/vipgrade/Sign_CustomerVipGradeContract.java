/*
 * Names the member level contract and resolves viewer names to the viewer class.
 */
package com.fenvolin.jalbelor.customer.ui.activity.vipgrade;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CustomerVipGradeContract implements IContractSign {

    public Sign_CustomerVipGradeContract(ContractInternal contractInternal) {
        // Refuses construction without a ContractInternal.
        if (contractInternal == null) {
            throw new RuntimeException();
        }
    }

    @Override
    public String getName() {
        return "customer/customervipgrade";
    }

    @Override
    public Class<? extends IViewer> getViewer(final String viewerName) {
        // A null name, an empty name or "customer/vipGrade" selects the default viewer. Any other
        // name returns null.
        if (viewerName == null || "".equals(viewerName) || "customer/vipGrade".equals(viewerName)) {
            return CustomerVipGradeViewer.class;
        }
        return null;
    }

}
