/*
 * Maps viewer names of the general customer-list contract to viewer classes and reports the
 * contract's name.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist.general;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CustomerListGeneralContract implements IContractSign {
    /**
     * Throws RuntimeException when no ContractInternal is given; the argument is otherwise unused.
     */
    public Sign_CustomerListGeneralContract(ContractInternal internal) {
        if (internal == null) {
            throw new RuntimeException();
        }
    }

    public Class<? extends IViewer> getViewer(String name) {
        // A null or empty name falls back to the general viewer, making it the default.
        if (name == null || "".equals(name)) {
            return CustomerListGeneralViewer.class;
        }

        if ("general".equals(name)) {
            return CustomerListGeneralViewer.class;
        }

        // Any other name, for example "list", yields null rather than an exception.
        return null;
    }

    public String getName() {
        return "customer/customerlistgeneral";
    }
}
