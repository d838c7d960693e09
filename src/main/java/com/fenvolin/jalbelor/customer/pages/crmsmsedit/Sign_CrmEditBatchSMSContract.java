/*
 * Registers contract "customer/crmeditbatchsms". getViewer maps a null, empty or
 * "crmsmseditViewer" key to CrmEditBatchSMSViewer and every other key to null. The constructor
 * throws on a null contract.
 */
package com.fenvolin.jalbelor.customer.pages.crmsmsedit;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CrmEditBatchSMSContract implements IContractSign {

    public Sign_CrmEditBatchSMSContract(ContractInternal contract) {
        if (null == contract) {
            throw new RuntimeException();
        }
    }

    public String getName() {
        return "customer/crmeditbatchsms";
    }

    public Class<? extends IViewer> getViewer(String key) {
        return (key == null || "".equals(key) || "crmsmseditViewer".equals(key))
                ? CrmEditBatchSMSViewer.class
                : null;
    }

}
