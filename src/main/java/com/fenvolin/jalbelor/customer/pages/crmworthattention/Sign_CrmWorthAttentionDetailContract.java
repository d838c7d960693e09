/*
 * Maps viewer names within contract "customer/crmworthattentiondetail" to the viewer class. The
 * constructor rejects a null injector with a RuntimeException.
 */
package com.fenvolin.jalbelor.customer.pages.crmworthattention;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

/**
 * @description 这个 contractSign 对应 {@link CrmWorthAttentionDetailContract}
 */
public final class Sign_CrmWorthAttentionDetailContract implements IContractSign {

    public Sign_CrmWorthAttentionDetailContract(ContractInternal injector) {
        if (injector == null) {
            throw new RuntimeException();
        }
    }

    @Override
    public String getName() {
        return "customer/crmworthattentiondetail";
    }

    @Override
    public Class<? extends IViewer> getViewer(String viewerName) {
        // A null, empty or exactly matching name selects CrmWorthAttentionDetailViewer; any other
        // name, such as "Other", returns null.
        if (viewerName == null || "".equals(viewerName) || "CrmWorthAttentionDetailViewer".equals(viewerName)) {
            return (Class<? extends IViewer>) (Class) CrmWorthAttentionDetailViewer.class;
        }
        return null;
    }

}
