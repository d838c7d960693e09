/*
 * Looks up the manager page's refresh layout and share bar views by id, assigns them to the
 * activity's fields, and nulls them on unbind. The one-argument constructor searches the window's
 * decor view, so the activity's content must be set first.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

/**
 * Binds the refresh layout and the bottom share bar with its three entries; each is required.
 */
public final class CustomerWXManagerActivity_ViewBinding implements Unbinder {
  private CustomerWXManagerActivity target;

  @UiThread
  public CustomerWXManagerActivity_ViewBinding(CustomerWXManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerWXManagerActivity_ViewBinding(CustomerWXManagerActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.crm_wx_manager_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The container is bound as a plain View, so any view type at that id is accepted; the three
    // entries below must be TextViews or binding fails.
    target.mBottomView = Utils.findRequiredView(source, R.id.crm_wx_group_bottom_container, "field 'mBottomView'");
    target.mShareItemView = Utils.findRequiredViewAsType(source, R.id.crm_wx_group_bottom_share_name, "field 'mShareItemView'", TextView.class);
    target.mGroupCouponView = Utils.findRequiredViewAsType(source, R.id.crm_wx_group_bottom_group_coupon, "field 'mGroupCouponView'", TextView.class);
    target.mSendWlView = Utils.findRequiredViewAsType(source, R.id.crm_wx_group_bottom_send_wl, "field 'mSendWlView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerWXManagerActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields hits a null reference rather than a view of the old
    // window.
    target.mRefreshLayout = null;
    target.mBottomView = null;
    target.mShareItemView = null;
    target.mGroupCouponView = null;
    target.mSendWlView = null;
  }
}
