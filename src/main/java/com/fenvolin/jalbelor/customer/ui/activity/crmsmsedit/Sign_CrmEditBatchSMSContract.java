/*
 * Maps viewer names within the customer/crmeditbatchsms contract to viewer classes, and resolves
 * only the batch SMS editor's viewer.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CrmEditBatchSMSContract implements IContractSign {

    public Sign_CrmEditBatchSMSContract(ContractInternal secretary) {

        // A null secretary is rejected at construction with a bare RuntimeException.
        if( null == secretary ) {
            throw new RuntimeException();
        }
    }

    public  Class<? extends IViewer> getViewer(  String viewerName ) {

        // A null or empty name falls back to the default viewer, so callers may leave the name
        // out; any other unknown name returns null.
        if( null == viewerName || "".equals( viewerName ) || "crmsmseditViewer".equals( viewerName ) ) {

            return CrmEditBatchSMSViewer.class;
        }

        return null;
    }
    public String getName() {
        return "customer/crmeditbatchsms";
    }
}
