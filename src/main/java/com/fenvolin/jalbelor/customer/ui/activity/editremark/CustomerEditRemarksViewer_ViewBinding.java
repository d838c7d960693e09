/*
 * Binds the image view and the text box of CustomerEditRemarksViewer from the layout by ID;
 * findRequiredViewAsType throws when a view is missing or has another type. unbind clears both
 * fields and the target reference, so a second unbind throws IllegalStateException.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editremark;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CRMRemarkImgView;

public class CustomerEditRemarksViewer_ViewBinding implements Unbinder {
  private CustomerEditRemarksViewer target;

  public CustomerEditRemarksViewer_ViewBinding(CustomerEditRemarksViewer target, View source) {
    this.target = target;

    target.mCRMRemarkImgView = Utils.findRequiredViewAsType(source, R.id.crm_remark_imgs, "field 'mCRMRemarkImgView'", CRMRemarkImgView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.crm_remark_edit, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    CustomerEditRemarksViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCRMRemarkImgView = null;
    target.mEditText = null;
  }
}
