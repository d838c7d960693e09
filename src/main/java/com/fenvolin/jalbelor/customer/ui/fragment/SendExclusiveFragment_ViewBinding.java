/*
 * Connects a SendExclusiveFragment to the views of an inflated layout and later disconnects it.
 * The constructor looks up eight views under source by resource id and stores each in a field of
 * the fragment. unbind sets those same eight fields back to null. The two must be called in that
 * order, and unbind only once per binding object.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class SendExclusiveFragment_ViewBinding implements Unbinder {
  private SendExclusiveFragment target;

  public SendExclusiveFragment_ViewBinding(SendExclusiveFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is missing under source or the view has
    // another type; the quoted field name goes into that error message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_fragment_scroll, "field 'mScrollView'", ScrollView.class);
    target.mGreetingTextView = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_fragment_desc, "field 'mGreetingTextView'", TextView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_refresh, "field 'mRefreshView'", TextView.class);
    target.mCouponValueEdit = Utils.findRequiredViewAsType(source, R.id.crm_send_input_coupon_value, "field 'mCouponValueEdit'", EditText.class);
    target.mCouponLimitEdit = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_fragment_input_limit, "field 'mCouponLimitEdit'", EditText.class);
    target.mCouponValidityEdit = Utils.findRequiredViewAsType(source, R.id.crm_send_input_coupon_validity, "field 'mCouponValidityEdit'", EditText.class);
    target.mCouponSendTextView = Utils.findRequiredViewAsType(source, R.id.crm_exclusive_fragment_send, "field 'mCouponSendTextView'", TextView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_fragment_content, "field 'mContentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SendExclusiveFragment target = this.target;
    // A second unbind finds target already null and fails here, so double cleanup is reported, not
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the fragment.
    this.target = null;

    // Clearing every bound field drops the fragment's references to the old view tree.
    target.mScrollView = null;
    target.mGreetingTextView = null;
    target.mRefreshView = null;
    target.mCouponValueEdit = null;
    target.mCouponLimitEdit = null;
    target.mCouponValidityEdit = null;
    target.mCouponSendTextView = null;
    target.mContentContainer = null;
  }
}
