/*
 * Maps the "customer/customerinfo" contract to its viewer class: getViewer returns
 * CustomerInfoViewer for a null, empty or "customerInfo" name, and null for any other name.
 */
package com.fenvolin.jalbelor.customer.pages.customerinfo;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CustomerInfoContract implements IContractSign {

  public Sign_CustomerInfoContract(ContractInternal internal) {
    // Construction fails without an internal handle.
    if (internal == null) {
      throw new RuntimeException();
    }
  }

  @Override public String getName() {
    return "customer/customerinfo";
  }

  @Override public Class<? extends IViewer> getViewer(String name) {
    Class<? extends IViewer> retClz = null;
    if (name == null || "".equals(name) || "customerInfo".equals(name)) {
    	retClz = CustomerInfoViewer.class;
    }
    return retClz;
  }
}
