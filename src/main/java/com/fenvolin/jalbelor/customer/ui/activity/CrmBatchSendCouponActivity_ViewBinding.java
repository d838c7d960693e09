/*
 * Binds nine views of CrmBatchSendCouponActivity into its fields: a scroll view, text labels,
 * three coupon EditTexts and a content container. unbind nulls all nine again. Every lookup is
 * required, so construction either fills every field or throws partway through.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class CrmBatchSendCouponActivity_ViewBinding implements Unbinder {
  private CrmBatchSendCouponActivity target;

  public CrmBatchSendCouponActivity_ViewBinding(CrmBatchSendCouponActivity target) {
    // With only the activity given, the window's decor view is the search root, so the activity's
    // layout must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CrmBatchSendCouponActivity_ViewBinding(CrmBatchSendCouponActivity target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException when the id is missing or the view has
    // another type. The quoted description names the field in that error. Fields assigned before
    // the failing line keep their views.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_fragment_scroll, "field 'mScrollView'", ScrollView.class);
    target.mGreetingTextView = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_fragment_desc, "field 'mGreetingTextView'", TextView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_refresh, "field 'mRefreshView'", TextView.class);
    target.mCouponValueEdit = Utils.findRequiredViewAsType(source, R.id.crm_send_input_coupon_value, "field 'mCouponValueEdit'", EditText.class);
    target.mCouponLimitEdit = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_fragment_input_limit, "field 'mCouponLimitEdit'", EditText.class);
    target.mCouponValidityEdit = Utils.findRequiredViewAsType(source, R.id.crm_send_input_coupon_validity, "field 'mCouponValidityEdit'", EditText.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_fragment_title, "field 'mPageTitle'", TextView.class);
    // Unlike mRefreshView, which is a TextView, mContentContainer below is typed as a
    // LinearLayout. Changing the layout element for that id to another type makes this constructor
    // throw.
    target.mCouponSendTextView = Utils.findRequiredViewAsType(source, R.id.crm_exclusive_fragment_send, "field 'mCouponSendTextView'", TextView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_fragment_content, "field 'mContentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CrmBatchSendCouponActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of
    // clearing the activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mGreetingTextView = null;
    target.mRefreshView = null;
    target.mCouponValueEdit = null;
    target.mCouponLimitEdit = null;
    target.mCouponValidityEdit = null;
    target.mPageTitle = null;
    target.mCouponSendTextView = null;
    target.mContentContainer = null;
  }
}
