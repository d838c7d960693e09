/*
 * Binds the batch SMS editor's views into fields of a CrmEditBatchSMSViewer and later clears them,
 * in the Butterknife style. The constructor looks up each view by id inside the given source view
 * and assigns it. unbind then nulls those same fields and drops the target. Construction must come
 * before unbind, and unbind may run only once, because a second call throws.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.MainTipAvatarView;
import com.fenvolin.jalbelor.customer.ui.view.UrlSpanEditText;

public class CrmEditBatchSMSViewer_ViewBinding implements Unbinder {
  private CrmEditBatchSMSViewer target;

  /**
   * Each Utils.findRequiredViewAsType call throws if the id is missing from source or the view is
   * not of the stated class; the quoted field name goes into that error message.
   */
  public CrmEditBatchSMSViewer_ViewBinding(CrmEditBatchSMSViewer target, View source) {
    this.target = target;

    target.mTotalNum = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_total_num, "field 'mTotalNum'", TextView.class);
    target.mRemainTextView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_remain, "field 'mRemainTextView'", TextView.class);
    target.mChooseTemplateBtn = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_choose_stencil, "field 'mChooseTemplateBtn'", TextView.class);
    target.mAddUrlBtn = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_add_url, "field 'mAddUrlBtn'", TextView.class);
    target.mEditTextDesc = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_desc, "field 'mEditTextDesc'", TextView.class);
    target.mTextSendBtn = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_send_test, "field 'mTextSendBtn'", TextView.class);
    target.mAgreeImageView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_choice, "field 'mAgreeImageView'", ImageView.class);
    // This is the only lookup with no type, so the field receives a plain View.
    target.mSMSSendBtn = Utils.findRequiredView(source, R.id.crm_sms_edit_send, "field 'mSMSSendBtn'");
    target.mTipAvatarView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_avatar, "field 'mTipAvatarView'", MainTipAvatarView.class);
    target.mShopNameText = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_shop_name, "field 'mShopNameText'", TextView.class);
    target.mRefundStrView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_unsubscribe, "field 'mRefundStrView'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_scrollview, "field 'mScrollView'", ScrollView.class);
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit, "field 'mInputEdit'", UrlSpanEditText.class);
    target.mProtocolTitleView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_protocol, "field 'mProtocolTitleView'", TextView.class);
  }

  public void unbind() {
    CrmEditBatchSMSViewer target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the viewer first; the fields are then cleared through the
    // local copy.
    this.target = null;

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
