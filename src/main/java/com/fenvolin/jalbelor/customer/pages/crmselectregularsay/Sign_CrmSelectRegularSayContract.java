/*
 * Resolves viewer names in the customer/crmselectregularsay contract to a viewer class. A null,
 * empty or "crmselectregularsay" name gives CrmSelectRegularSayViewer, and any other name gives
 * null. The constructor rejects a null argument with a RuntimeException.
 */
package com.fenvolin.jalbelor.customer.pages.crmselectregularsay;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CrmSelectRegularSayContract implements IContractSign {

    public Sign_CrmSelectRegularSayContract(ContractInternal fly) {
        if (fly == null) {
            throw new RuntimeException();
        }

    }

    @Override
    public String getName() {
        return "customer/crmselectregularsay";
    }

    @Override
    public Class<? extends IViewer> getViewer(String viewer) {
        if (viewer == null || "".equals(viewer) || "crmselectregularsay".equals(viewer))
         return CrmSelectRegularSayViewer.class;
        else return null;
    }

}
