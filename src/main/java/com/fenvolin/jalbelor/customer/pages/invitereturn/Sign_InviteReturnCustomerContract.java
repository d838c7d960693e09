/*
 * Maps the contract name "customer/invitereturncustomer" to InviteReturnCustomerViewer for viewer
 * lookups.
 */
package com.fenvolin.jalbelor.customer.pages.invitereturn;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_InviteReturnCustomerContract implements IContractSign {

    public Sign_InviteReturnCustomerContract(ContractInternal inter) {
        if (inter == null) {
            // A null ContractInternal is rejected at construction.
            throw new RuntimeException();
        }
    }

    public String getName() {
        return "customer/invitereturncustomer";
    }

    @SuppressWarnings("unchecked")
    public Class<? extends IViewer> getViewer(String name) {
        Class<? extends IViewer> viewer = null;
        // A null or empty name falls back to this page's only viewer; any other unknown name
        // yields null.
        if (name == null || "".equals(name) || "InviteReturnCustomerViewer".equals(name)) {
            viewer = InviteReturnCustomerViewer.class;
        }
        return viewer;
    }
}
