/*
 * Registers the "customer/editlabel" contract, the same name Flyer_EditLabelViewer reports, and
 * resolves viewer names to EditLabelViewer; a null ContractInternal throws.
 */
package com.fenvolin.jalbelor.customer.pages.editlabel;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_EditLabelContract implements IContractSign {

    public Sign_EditLabelContract(ContractInternal contractInternal) {
        if (contractInternal == null) {
            throw new RuntimeException();
        }
    }

    public String getName() {
        return "customer/editlabel";
    }

    public Class<? extends IViewer> getViewer(String viewerName) {
        // Only a null or empty name resolves, matching the Flyer's empty viewer name; any other
        // name gets null.
        if (viewerName != null && !"".equals(viewerName) && !"".equals(viewerName)) {
            return null;
        }
        return EditLabelViewer.class;
    }
}
