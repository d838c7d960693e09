/*
 * Binds six views of CrmWXGroupDetailActivity into its fields and clears them again. Construction
 * fills the fields, and unbind nulls them and drops the activity reference. The single-argument
 * constructor uses the window's decor view as the root for lookups.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class CrmWXGroupDetailActivity_ViewBinding implements Unbinder {
  private CrmWXGroupDetailActivity target;

  @UiThread
  public CrmWXGroupDetailActivity_ViewBinding(CrmWXGroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmWXGroupDetailActivity_ViewBinding(CrmWXGroupDetailActivity target, View source) {
    this.target = target;

    // Butterknife's required lookup throws, naming the field, when the id is missing or the view
    // has the wrong type, so binding fails at once rather than leaving a null.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.crm_wx_detail_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_wx_detail_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabContainerTopView = Utils.findRequiredView(source, R.id.crm_wx_group_tab_top, "field 'mTabContainerTopView'");
    target.mShareItemView = Utils.findRequiredViewAsType(source, R.id.crm_wx_group_bottom_share_name, "field 'mShareItemView'", TextView.class);
    target.mGroupCouponView = Utils.findRequiredViewAsType(source, R.id.crm_wx_group_bottom_group_coupon, "field 'mGroupCouponView'", TextView.class);
    target.mSendWlView = Utils.findRequiredViewAsType(source, R.id.crm_wx_group_bottom_send_wl, "field 'mSendWlView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmWXGroupDetailActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views so they are not kept after
    // unbinding.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTabContainerTopView = null;
    target.mShareItemView = null;
    target.mGroupCouponView = null;
    target.mSendWlView = null;
  }
}
