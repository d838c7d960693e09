/*
 * Maps the customer/customerinfo contract to its viewer class. A null, empty or customerInfo
 * viewer name yields CustomerInfoViewer, and any other name yields null.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CustomerInfoContract implements IContractSign {
    public Sign_CustomerInfoContract(ContractInternal contractInternal) {
        // Refuses construction without a ContractInternal, even though the value is not stored.
        if (contractInternal == null) {
            throw new RuntimeException();
        }
    }

    public String getName() {
        return "customer/customerinfo";
    }

    public Class<? extends IViewer> getViewer(String viewerName) {
        if (viewerName == null || "".equals(viewerName) || "customerInfo".equals(viewerName))
            return (Class<? extends IViewer>) (Class) CustomerInfoViewer.class;
        return null;
    }
}
