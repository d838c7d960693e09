/*
 * Resolves a contract sign name to a newly built sign object for the customer module, handing each
 * one the same ContractInternal given at construction. Lookup is a chain of exact, case-sensitive
 * string comparisons. A new instance is created on every call, and null, empty or unrecognised
 * names yield null rather than an error.
 */
package com.fenvolin.jalbelor.customer;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractManifest;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.jalbelor.customer.ui.activity.crmselectregularsay.Sign_CrmSelectRegularSayContract;
import com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit.Sign_CrmEditBatchSMSContract;
import com.fenvolin.jalbelor.customer.ui.activity.crmworthattention.Sign_CrmWorthAttentionDetailContract;
import com.fenvolin.jalbelor.customer.ui.activity.customerlist.common.Sign_CustomerCommonListContract;
import com.fenvolin.jalbelor.customer.ui.activity.customerlist.general.Sign_CustomerListGeneralContract;
import com.fenvolin.jalbelor.customer.ui.activity.editcustomerinfo.Sign_EditCustomerInfoContract;
import com.fenvolin.jalbelor.customer.ui.activity.editlabel.Sign_EditLabelContract;
import com.fenvolin.jalbelor.customer.ui.activity.editremark.Sign_CustomerEditRemarksContract;
import com.fenvolin.jalbelor.customer.ui.activity.invitereturn.Sign_InviteReturnCustomerContract;
import com.fenvolin.jalbelor.customer.ui.activity.remarkinfo.Sign_CustomerRemarkInfoContract;
import com.fenvolin.jalbelor.customer.ui.activity.vipgrade.Sign_CustomerVipGradeContract;

public final class ContractManifest 
    implements IContractManifest
{
    /**
     * Shared by every sign object this manifest creates; it is set once and never replaced.
     */
    private final ContractInternal mInternal;

    public ContractManifest(ContractInternal initializer)
    {
        // A null internal is rejected here, so getSign never passes null into a sign constructor.
        if(initializer == null){
            throw new RuntimeException();
        }
        this.mInternal = initializer;
    }
    
    public IContractSign getSign (String signName) 
    {
        // Short-circuits before the comparisons; the string-first equals calls below would also
        // tolerate null, so this only saves the scan.
        if (signName == null || signName.length() == 0) {
            return null;
        }
        // Names take the form "customer/<page>" and must match exactly: "customer/editlabel"
        // builds a Sign_EditLabelContract, while "Customer/EditLabel" falls through to null.
        if ("customer/editcustomerinfo".equals(signName)) {
            return new Sign_EditCustomerInfoContract(mInternal);
        } else if ("customer/customereditremarks".equals(signName)) {
            return new Sign_CustomerEditRemarksContract(mInternal);
        } else if ("customer/invitereturncustomer".equals(signName)) {
            return new Sign_InviteReturnCustomerContract(mInternal);
        } else if ("customer/crmselectregularsay".equals(signName)) {
            return new Sign_CrmSelectRegularSayContract(mInternal);
        } else if ("customer/customervipgrade".equals(signName)) {
            return new Sign_CustomerVipGradeContract(mInternal);
        } else if ("customer/customerremarkinfo".equals(signName)) {
            return new Sign_CustomerRemarkInfoContract(mInternal);
        } else if ("customer/editlabel".equals(signName)) {
            return new Sign_EditLabelContract(mInternal);
        } else if ("customer/customercommonlist".equals(signName)) {
            return new Sign_CustomerCommonListContract(mInternal);
        } else if ("customer/customerlistgeneral".equals(signName)) {
            return new Sign_CustomerListGeneralContract(mInternal);
        } else if ("customer/crmworthattentiondetail".equals(signName)) {
            return new Sign_CrmWorthAttentionDetailContract(mInternal);
        } else if ("customer/crmeditbatchsms".equals(signName)) {
            return new Sign_CrmEditBatchSMSContract(mInternal);
        }
        // Callers must read null as "no contract for this name".
        return null;
    }
}
