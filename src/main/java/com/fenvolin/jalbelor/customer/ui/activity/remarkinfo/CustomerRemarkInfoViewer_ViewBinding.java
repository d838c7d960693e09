/*
 * Connects the viewer's three annotated view fields to views in the inflated layout, and clears
 * them on unbind. Each lookup is required, so a missing id or wrong view type fails when binding
 * instead of later.
 */
package com.fenvolin.jalbelor.customer.ui.activity.remarkinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CRMRemarkImgView;

public class CustomerRemarkInfoViewer_ViewBinding implements Unbinder {
  private CustomerRemarkInfoViewer target;

  public CustomerRemarkInfoViewer_ViewBinding(CustomerRemarkInfoViewer target, View source) {
    this.target = target;

    target.mRemarkTime = Utils.findRequiredViewAsType(source, R.id.crm_remark_time_stamp, "field 'mRemarkTime'", TextView.class);
    target.mCRMRemarkImgView = Utils.findRequiredViewAsType(source, R.id.crm_remark_imgs, "field 'mCRMRemarkImgView'", CRMRemarkImgView.class);
    target.mRemarkDescView = Utils.findRequiredViewAsType(source, R.id.crm_remark_desc, "field 'mRemarkDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerRemarkInfoViewer target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the viewer's references to the layout's views.
    target.mRemarkTime = null;
    target.mCRMRemarkImgView = null;
    target.mRemarkDescView = null;
  }
}
