/*
 * Identifies the customer/crmworthattentiondetail contract and maps viewer names under it to the
 * detail viewer class.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmworthattention;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_CrmWorthAttentionDetailContract implements IContractSign {

  public Sign_CrmWorthAttentionDetailContract(ContractInternal internal) {
    // A null ContractInternal is refused with a bare RuntimeException.
    if (internal == null) {
      throw new RuntimeException();
    }
  }

  @Override
  public Class<? extends IViewer> getViewer(String viewerName) {
    // A null or empty name also selects the detail viewer, so a caller may leave it out; any other
    // name returns null.
    if (viewerName == null || "".equals(viewerName) || "CrmWorthAttentionDetailViewer".equals(viewerName)) {
      return CrmWorthAttentionDetailViewer.class;
    }
    return null;
  }

  @Override
  public String getName() {
    return "customer/crmworthattentiondetail";
  }
}
