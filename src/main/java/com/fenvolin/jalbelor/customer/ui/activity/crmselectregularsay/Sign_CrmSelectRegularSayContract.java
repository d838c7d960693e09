/*
 * Maps viewer names of the select-regular-say contract to viewer classes and reports the
 * contract's name.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmselectregularsay;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CrmSelectRegularSayContract implements IContractSign {

    public Sign_CrmSelectRegularSayContract(ContractInternal contractInternal) {
        // A null contractInternal makes construction fail with a plain RuntimeException.
        if (contractInternal == null) {
            throw new RuntimeException();
        }
    }

    @Override
    public Class<? extends IViewer> getViewer(String name) {
        Class<? extends IViewer> viewerClass = null;
        // Null, empty and "crmselectregularsay" all resolve to CrmSelectRegularSayViewer, and any
        // other name returns null.
        if (name == null || "".equals(name) || "crmselectregularsay".equals(name)) {
            viewerClass = (Class) CrmSelectRegularSayViewer.class;
        }
        return viewerClass;
    }

    @Override
    public String getName() {
        return "customer/crmselectregularsay";
    }
}
