/*
 * Maps the contract "customer/customerremarkinfo" to CustomerRemarkInfoViewer for viewer lookups.
 */
package com.fenvolin.jalbelor.customer.pages.remarkinfo;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CustomerRemarkInfoContract implements IContractSign {

    public Sign_CustomerRemarkInfoContract(ContractInternal inter) {
        if (inter == null) {
            // Construction fails on a null ContractInternal.
            throw new RuntimeException();
        }
    }

    public String getName() {
        return "customer/customerremarkinfo";
    }

    @SuppressWarnings("unchecked")
    public Class<? extends IViewer> getViewer(String name) {
        Class<? extends IViewer> viewer = null;
        // Null, empty and "crm/remarkinfo" all resolve to the single viewer; any other name
        // returns null.
        if (name == null || "".equals(name) || "crm/remarkinfo".equals(name)) {
            viewer = CustomerRemarkInfoViewer.class;
        }
        return viewer;
    }
}
