/*
 * Maps viewer names to classes for the contract customer/customereditremarks. Null, an empty name
 * or EditRemark resolve to CustomerEditRemarksViewer, and any other name to null. The constructor
 * throws a RuntimeException when given a null ContractInternal.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editremark;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CustomerEditRemarksContract implements IContractSign
{
    public  Sign_CustomerEditRemarksContract(ContractInternal contractInternal) {
        if(null == contractInternal) {
            throw new RuntimeException();
        }
    }

    @Override
    public Class<? extends IViewer> getViewer(String viewer) {
        if(null==viewer||"".equals(viewer)||"EditRemark".equals(viewer)) {
            return CustomerEditRemarksViewer.class;
        }
        return null;
    }

    @Override
    public String getName() {
        return "customer/customereditremarks";
    }

}
