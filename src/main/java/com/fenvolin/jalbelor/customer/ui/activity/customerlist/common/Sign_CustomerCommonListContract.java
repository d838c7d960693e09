/*
 * Resolves viewer names within the customer/customercommonlist contract to their viewer class.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist.common;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CustomerCommonListContract implements IContractSign {
    public Sign_CustomerCommonListContract(ContractInternal holder) {
        // A null holder is rejected at construction with an unchecked exception.
        if (null == holder) {
            throw new RuntimeException();
        }
    }

    public Class<? extends IViewer> getViewer(String viewerName) {
        // Null, "" and "commonList" all map to CustomerCommonListViewer, which makes it the
        // default viewer, and any other name returns null.
        if (null == viewerName || "".equals(viewerName)||"commonList".equals(viewerName)) {
            return CustomerCommonListViewer.class;
        }

        return null;
    }

    public String getName() {
        return "customer/customercommonlist";
    }
}
