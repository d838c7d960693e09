/*
 * Binds and unbinds the two annotated views of VipJCustomersActivity. The one-argument constructor
 * searches the window's decor view. Each view is looked up by id and cast, and ButterKnife's
 * findRequiredViewAsType throws if a view is missing. unbind clears both fields and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class VipJCustomersActivity_ViewBinding implements Unbinder {
  private VipJCustomersActivity target;

  @UiThread
  public VipJCustomersActivity_ViewBinding(VipJCustomersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipJCustomersActivity_ViewBinding(VipJCustomersActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_vip_customers_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.crm_vip_customers_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipJCustomersActivity target = this.target;
    // Clearing the target first makes a repeated unbind fail fast instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
