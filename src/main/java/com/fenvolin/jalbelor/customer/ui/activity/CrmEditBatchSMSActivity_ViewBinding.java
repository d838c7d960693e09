/*
 * Connects CrmEditBatchSMSActivity's view fields to views in its layout, and later clears them.
 * The one-argument constructor binds against the activity window's decor view, while the
 * two-argument one takes any root view and fills fourteen fields by id. unbind nulls the same
 * fields and the stored target, so it can succeed only once per binding.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.MainTipAvatarView;
import com.fenvolin.jalbelor.customer.ui.view.UrlSpanEditText;

public class CrmEditBatchSMSActivity_ViewBinding implements Unbinder {
  private CrmEditBatchSMSActivity target;

  @UiThread
  public CrmEditBatchSMSActivity_ViewBinding(CrmEditBatchSMSActivity target) {
    // Every lookup below is required, so the activity's layout must already be in its window when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmEditBatchSMSActivity_ViewBinding(CrmEditBatchSMSActivity target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException when the id is missing, and the AsType form
    // also fails when the view is not of the given class. The quoted string only names the field
    // in that error message.
    target.mTotalNum = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_total_num, "field 'mTotalNum'", TextView.class);
    target.mRemainTextView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_remain, "field 'mRemainTextView'", TextView.class);
    target.mChooseTemplateBtn = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_choose_stencil, "field 'mChooseTemplateBtn'", TextView.class);
    target.mAddUrlBtn = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_add_url, "field 'mAddUrlBtn'", TextView.class);
    target.mEditTextDesc = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_desc, "field 'mEditTextDesc'", TextView.class);
    target.mTextSendBtn = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_send_test, "field 'mTextSendBtn'", TextView.class);
    target.mAgreeImageView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_choice, "field 'mAgreeImageView'", ImageView.class);
    // mSMSSendBtn is bound as a plain View with no type check, so any view under this id is
    // accepted.
    target.mSMSSendBtn = Utils.findRequiredView(source, R.id.crm_sms_edit_send, "field 'mSMSSendBtn'");
    target.mTipAvatarView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_avatar, "field 'mTipAvatarView'", MainTipAvatarView.class);
    target.mShopNameText = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_shop_name, "field 'mShopNameText'", TextView.class);
    target.mRefundStrView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_unsubscribe, "field 'mRefundStrView'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_scrollview, "field 'mScrollView'", ScrollView.class);
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit, "field 'mInputEdit'", UrlSpanEditText.class);
    target.mProtocolTitleView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_protocol, "field 'mProtocolTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmEditBatchSMSActivity target = this.target;
    // A second call finds target already null and throws, which stops a binding from being torn
    // down twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's fields are null, so any later use of these views sees null.
    target.mTotalNum = null;
    target.mRemainTextView = null;
    target.mChooseTemplateBtn = null;
    target.mAddUrlBtn = null;
    target.mEditTextDesc = null;
    target.mTextSendBtn = null;
    target.mAgreeImageView = null;
    target.mSMSSendBtn = null;
    target.mTipAvatarView = null;
    target.mShopNameText = null;
    target.mRefundStrView = null;
    target.mScrollView = null;
    target.mInputEdit = null;
    target.mProtocolTitleView = null;
  }
}
