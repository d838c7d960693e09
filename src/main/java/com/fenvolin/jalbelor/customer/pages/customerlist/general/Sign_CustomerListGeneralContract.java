/*
 * Maps the contract name "customer/customerlistgeneral" to its viewer class.
 */
package com.fenvolin.jalbelor.customer.pages.customerlist.general;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CustomerListGeneralContract implements IContractSign {
  public Sign_CustomerListGeneralContract(ContractInternal mContractProxy) {
    // A null contract proxy is rejected with a RuntimeException at construction.
    if (mContractProxy == null) {
      throw new RuntimeException();
    }
  }

  @Override
  public String getName() {
    return "customer/customerlistgeneral";
  }

  @Override
  public Class<? extends IViewer> getViewer(String viewerName) {
    // A null, empty or "general" name resolves to CustomerListGeneralViewer; any other name
    // returns null.
    if (viewerName == null || "".equals(viewerName) || "general".equals(viewerName)) {
      return CustomerListGeneralViewer.class;
    }
    return null;
  }
}
