/*
 * Assigns the purchase screen's seven view fields by id under a source view and nulls them all
 * again in unbind. Every lookup is required, so a layout that lacks one of these ids, or holds a
 * view of another type there, makes the constructor throw instead of leaving a null field.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class CrmBuyBatchSMSActivity_ViewBinding implements Unbinder {
  private CrmBuyBatchSMSActivity target;

  @UiThread
  public CrmBuyBatchSMSActivity_ViewBinding(CrmBuyBatchSMSActivity target) {
    // Without an explicit source, lookups search the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmBuyBatchSMSActivity_ViewBinding(CrmBuyBatchSMSActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_buy_sms_users_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mAgreeIcon = Utils.findRequiredViewAsType(source, R.id.crm_sms_buy_choice, "field 'mAgreeIcon'", ImageView.class);
    target.mSMSBuyBtn = Utils.findRequiredViewAsType(source, R.id.crm_sms_buy_btn, "field 'mSMSBuyBtn'", TextView.class);
    target.mProtocolTitleView = Utils.findRequiredViewAsType(source, R.id.crm_sms_buy_protocol, "field 'mProtocolTitleView'", TextView.class);
    target.mAdImageView = Utils.findRequiredViewAsType(source, R.id.crm_sms_buy_header_ad, "field 'mAdImageView'", ImageView.class);
    target.mBuySMSTitle = Utils.findRequiredViewAsType(source, R.id.crm_sms_buy_header_title, "field 'mBuySMSTitle'", TextView.class);
    target.mBuySMSPrompt = Utils.findRequiredViewAsType(source, R.id.crm_sms_buy_prompt, "field 'mBuySMSPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmBuyBatchSMSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mAgreeIcon = null;
    target.mSMSBuyBtn = null;
    target.mProtocolTitleView = null;
    target.mAdImageView = null;
    target.mBuySMSTitle = null;
    target.mBuySMSPrompt = null;
  }
}
