/*
 * Binds the VIP customer activity's recycler view and swipe refresh layout by id, and nulls both
 * on unbind. The one-argument constructor searches from the activity window's decor view.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class VipCustomersActivity_ViewBinding implements Unbinder {
  private VipCustomersActivity target;

  @UiThread
  public VipCustomersActivity_ViewBinding(VipCustomersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCustomersActivity_ViewBinding(VipCustomersActivity target, View source) {
    this.target = target;

    // Optional lookups: an absent view leaves its field null, so the activity must check the field
    // before using it.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.crm_vip_customers_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.crm_vip_customers_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VipCustomersActivity target = this.target;
    // A second unbind throws because the target was already cleared, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
