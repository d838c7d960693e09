/*
 * Registers the "customer/customereditremarks" contract and resolves viewer names to classes. A
 * null, empty or "EditRemark" name maps to CustomerEditRemarksViewer; any other name returns null.
 * The constructor rejects a null ContractInternal.
 */
package com.fenvolin.jalbelor.customer.pages.editremark;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CustomerEditRemarksContract implements IContractSign {

    public Sign_CustomerEditRemarksContract(ContractInternal anti) {
        if (anti == null) {
            throw new RuntimeException();
        }
    }

    @Override
    public String getName() {
        return "customer/customereditremarks";
    }

    @Override
    public Class<? extends IViewer> getViewer(String viewerName) {
        if (viewerName == null || "".equals(viewerName) || "EditRemark".equals(viewerName)) {
            return CustomerEditRemarksViewer.class;
        }
        return null;
    }
}
