/*
 * Registers the "customer/editcustomerinfo" contract and resolves viewer names to
 * EditCustomerInfoViewer; building it without a ContractInternal throws.
 */
package com.fenvolin.jalbelor.customer.pages.editcustomerinfo;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_EditCustomerInfoContract implements IContractSign {

    public Sign_EditCustomerInfoContract(ContractInternal contractInternal) {
        if (contractInternal == null) {
            throw new RuntimeException();
        }
    }

    public String getName() {
        return "customer/editcustomerinfo";
    }

    public Class<? extends IViewer> getViewer(String viewerName) {
        // A null name, an empty name or "editcustomerinfo" resolves to the one viewer class, and
        // any other name gets null.
        if (viewerName != null && !"".equals(viewerName) && !"editcustomerinfo"
                .equals(viewerName)) {
            return null;
        }
        return EditCustomerInfoViewer.class;
    }
}
