/*
 * Connects the six @BindView fields of CrmWorthAttentionDetailViewer to views found by id under
 * source, and clears them again on unbind. The constructor must run before the viewer touches
 * those fields. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.fenvolin.jalbelor.customer.pages.crmworthattention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CrmWorthAttentionInfoView;

public class CrmWorthAttentionDetailViewer_ViewBinding implements Unbinder {
  private CrmWorthAttentionDetailViewer target;

  @UiThread
  public CrmWorthAttentionDetailViewer_ViewBinding(CrmWorthAttentionDetailViewer target, View source) {
    this.target = target;

    // Each lookup uses Butter Knife's required-view helpers, which throw if the id is missing or,
    // for typed lookups, if the view has another type; mDivider is untyped and only needs to be a
    // View.
    target.mCrmWorthAttentionInfoView = Utils.findRequiredViewAsType(source, R.id.crm_worth_attention_detail_info, "field 'mCrmWorthAttentionInfoView'", CrmWorthAttentionInfoView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.crm_attention_detail_content, "field 'mRootView'", LinearLayout.class);
    target.mSuggestTitle = Utils.findRequiredViewAsType(source, R.id.crm_attention_detail_suggest_title, "field 'mSuggestTitle'", TextView.class);
    target.mSuggestDesc = Utils.findRequiredViewAsType(source, R.id.crm_attention_detail_suggest_desc, "field 'mSuggestDesc'", TextView.class);
    target.mCustomerInfoTitle = Utils.findRequiredViewAsType(source, R.id.crm_worth_attention_detail_header, "field 'mCustomerInfoTitle'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.crm_suggest_divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmWorthAttentionDetailViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before its fields so the binding no longer holds the viewer.
    this.target = null;

    target.mCrmWorthAttentionInfoView = null;
    target.mRootView = null;
    target.mSuggestTitle = null;
    target.mSuggestDesc = null;
    target.mCustomerInfoTitle = null;
    target.mDivider = null;
  }
}
