/*
 * Maps the contract name customer/editcustomerinfo to the EditCustomerInfoViewer class and answers
 * lookups by viewer code.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editcustomerinfo;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_EditCustomerInfoContract implements IContractSign {

    public Sign_EditCustomerInfoContract(ContractInternal __internal__) {
        // Construction needs a ContractInternal; null throws a RuntimeException.
        if (null == __internal__) {
            throw new RuntimeException();
        }
    }

    @Override
    public Class<? extends IViewer> getViewer(String pCode) {
        // Null, empty and "editcustomerinfo" codes all resolve to the one viewer; any other code,
        // such as "list", yields null.
        if (null != pCode && !"".equals(pCode) && !"editcustomerinfo".equals(pCode)) {
            return null;
        }
        return (Class<? extends IViewer>) EditCustomerInfoViewer.class;
    }

    @Override
    public String getName() {
        return "customer/editcustomerinfo";
    }
}
