/*
 * Connects the customer edit viewer's widget fields to views found by id in a given root view, and
 * clears those fields again on unbind. The constructor fills all sixteen fields.
 * Utils.findRequiredViewAsType fails at once if an id is missing from the layout or has the wrong
 * widget type. The description string it receives names the field in that failure. unbind reverses
 * the work and may run only once per binding.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editcustomerinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class EditCustomerInfoViewer_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the viewer, and set to null once unbinding is done.
   */
  private EditCustomerInfoViewer target;

  public EditCustomerInfoViewer_ViewBinding(EditCustomerInfoViewer target, View source) {
    this.target = target;

    // A layout must contain every id below with a matching widget class, or construction fails at
    // this point.
    target.mRemarkName = Utils.findRequiredViewAsType(source, R.id.remark_name, "field 'mRemarkName'", EditText.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
    target.mMaritalStatus = Utils.findRequiredViewAsType(source, R.id.marital_status, "field 'mMaritalStatus'", TextView.class);
    target.mSelectArea = Utils.findRequiredViewAsType(source, R.id.select_area, "field 'mSelectArea'", TextView.class);
    target.mDetailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'mDetailAddress'", EditText.class);
    target.mWechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'mWechat'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mQQ = Utils.findRequiredViewAsType(source, R.id.qq, "field 'mQQ'", EditText.class);
    target.mIndustry = Utils.findRequiredViewAsType(source, R.id.industry, "field 'mIndustry'", TextView.class);
    target.mConsumptionCapacity = Utils.findRequiredViewAsType(source, R.id.consumption_capacity, "field 'mConsumptionCapacity'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", EditText.class);
    target.mTagsContent = Utils.findRequiredViewAsType(source, R.id.tags_content, "field 'mTagsContent'", TextView.class);
    // The star button's id is btn_set_star, not star_status.
    target.mStarStatus = Utils.findRequiredViewAsType(source, R.id.btn_set_star, "field 'mStarStatus'", Button.class);
    target.mCustomerDescView = Utils.findRequiredViewAsType(source, R.id.crm_customer_desc, "field 'mCustomerDescView'", EditText.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.crm_detail_material, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditCustomerInfoViewer target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    // Nulling each view reference keeps the viewer from holding on to a view hierarchy that has
    // been torn down.
    target.mRemarkName = null;
    target.mGender = null;
    target.mBirthday = null;
    target.mMaritalStatus = null;
    target.mSelectArea = null;
    target.mDetailAddress = null;
    target.mWechat = null;
    target.mPhone = null;
    target.mQQ = null;
    target.mIndustry = null;
    target.mConsumptionCapacity = null;
    target.mDescription = null;
    target.mTagsContent = null;
    target.mStarStatus = null;
    target.mCustomerDescView = null;
    target.mContainer = null;
  }
}
