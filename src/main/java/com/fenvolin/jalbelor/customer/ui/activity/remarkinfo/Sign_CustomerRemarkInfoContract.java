/*
 * Maps the customer/customerremarkinfo contract to its viewer class and rejects a null wrapper at
 * construction.
 */
package com.fenvolin.jalbelor.customer.ui.activity.remarkinfo;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CustomerRemarkInfoContract implements IContractSign {

    public Sign_CustomerRemarkInfoContract(ContractInternal wrapper){
        if(wrapper == null)
            throw new RuntimeException();
    }

    @Override
    public Class<? extends IViewer> getViewer(String viewerName) {
        // A null or empty name, or crm/remarkinfo, resolves to the viewer class; any other name
        // returns null.
        if(viewerName != null && !"".equals(viewerName) && !"crm/remarkinfo".equals(viewerName))
            return null;
        return CustomerRemarkInfoViewer.class;
    }

    @Override
    public String getName() {
        return "customer/customerremarkinfo";
    }
}
