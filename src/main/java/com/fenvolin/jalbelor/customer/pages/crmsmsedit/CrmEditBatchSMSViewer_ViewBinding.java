/*
 * Connects a CrmEditBatchSMSViewer to its layout. The constructor finds each view under source by
 * id and stores it in the viewer's matching field, and unbind clears those fields again. The calls
 * must come in that order, and unbind works only once because it drops the stored target.
 */
package com.fenvolin.jalbelor.customer.pages.crmsmsedit;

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

public class CrmEditBatchSMSViewer_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; that null is how a second unbind is
   * detected.
   */
  private CrmEditBatchSMSViewer target;

  @UiThread
  public CrmEditBatchSMSViewer_ViewBinding(CrmEditBatchSMSViewer target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type; the
    // quoted text names the field in that error.
    target.mTotalNum = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_total_num, "field 'mTotalNum'", TextView.class);
    target.mRemainTextView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_remain, "field 'mRemainTextView'", TextView.class);
    target.mChooseTemplateBtn = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_choose_stencil, "field 'mChooseTemplateBtn'", TextView.class);
    target.mAddUrlBtn = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_add_url, "field 'mAddUrlBtn'", TextView.class);
    target.mEditTextDesc = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_desc, "field 'mEditTextDesc'", TextView.class);
    target.mTextSendBtn = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_send_test, "field 'mTextSendBtn'", TextView.class);
    target.mAgreeImageView = Utils.findRequiredViewAsType(source, R.id.crm_sms_edit_choice, "field 'mAgreeImageView'", ImageView.class);
    // Only the send button is looked up without a type, so mSMSSendBtn is held as a plain View.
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
    CrmEditBatchSMSViewer target = this.target;
    // Clearing target before the fields means any later unbind call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the viewer's references to the bound views.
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
