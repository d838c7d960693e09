/*
 * Connects a CrmNewRepeatedPurchaseActivity's view fields to views in its layout and later
 * releases them. The constructor looks up fourteen views by resource id inside a source view and
 * writes each into a field of the activity. Thirteen are cast to CrmAutoHideTextView or TextView,
 * and one is kept as a plain View. unbind clears the same fields again. Binding must run after the
 * activity's layout is in place, and unbind may run only once per binding.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CrmAutoHideTextView;

public class CrmNewRepeatedPurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled. unbind sets this to null and uses that null to detect a
   * second call.
   */
  private CrmNewRepeatedPurchaseActivity target;

  public CrmNewRepeatedPurchaseActivity_ViewBinding(CrmNewRepeatedPurchaseActivity target) {
    // Searches the whole window through its decor view, so the activity's content must already be
    // set; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public CrmNewRepeatedPurchaseActivity_ViewBinding(CrmNewRepeatedPurchaseActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type. A layout change that drops or retypes one of these ids
    // therefore fails at bind time instead of leaving a null field.
    target.mTopPromptMessageView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_text, "field 'mTopPromptMessageView'", CrmAutoHideTextView.class);
    target.mDataInfoView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_data_info, "field 'mDataInfoView'", CrmAutoHideTextView.class);
    target.mSendCountView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_send_count, "field 'mSendCountView'", CrmAutoHideTextView.class);
    target.mSendStrView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_send_str, "field 'mSendStrView'", CrmAutoHideTextView.class);
    target.mTakeCountView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_take_count, "field 'mTakeCountView'", CrmAutoHideTextView.class);
    target.mTakeStrView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_take_str, "field 'mTakeStrView'", CrmAutoHideTextView.class);
    target.mBuyCountView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_buy_count, "field 'mBuyCountView'", CrmAutoHideTextView.class);
    target.mBuyStrView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_buy_str, "field 'mBuyStrView'", CrmAutoHideTextView.class);
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_black_set, "field 'mSwitchView'", TextView.class);
    target.mRepeatedContentView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_content, "field 'mRepeatedContentView'", TextView.class);
    target.mRepeatedCouponView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_coupon, "field 'mRepeatedCouponView'", TextView.class);
    target.mNotifyTimeView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_prompt_desc, "field 'mNotifyTimeView'", TextView.class);
    // Uses the untyped lookup, so a view of any View subclass satisfies this id.
    target.mRepeatedContentLayout = Utils.findRequiredView(source, R.id.crm_repeated_purchase_content_container, "field 'mRepeatedContentLayout'");
    target.mContentDescView = Utils.findRequiredViewAsType(source, R.id.crm_repeated_purchase_content_desc, "field 'mContentDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    CrmNewRepeatedPurchaseActivity target = this.target;
    // A second unbind on the same binding fails here rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer references the activity.
    this.target = null;

    // Nulling every bound field lets the views be collected even while the activity object is
    // still referenced.
    target.mTopPromptMessageView = null;
    target.mDataInfoView = null;
    target.mSendCountView = null;
    target.mSendStrView = null;
    target.mTakeCountView = null;
    target.mTakeStrView = null;
    target.mBuyCountView = null;
    target.mBuyStrView = null;
    target.mSwitchView = null;
    target.mRepeatedContentView = null;
    target.mRepeatedCouponView = null;
    target.mNotifyTimeView = null;
    target.mRepeatedContentLayout = null;
    target.mContentDescView = null;
  }
}
