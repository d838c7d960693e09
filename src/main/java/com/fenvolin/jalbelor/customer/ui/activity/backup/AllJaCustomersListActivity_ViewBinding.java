/*
 * Looks up the activity's RecyclerView, its three sort tabs and its refresh layout in the view
 * hierarchy and assigns them to the matching fields, then clears those fields again on unbind.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class AllJaCustomersListActivity_ViewBinding implements Unbinder {
  private AllJaCustomersListActivity target;

  @UiThread
  public AllJaCustomersListActivity_ViewBinding(AllJaCustomersListActivity target) {
    // When no root view is given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllJaCustomersListActivity_ViewBinding(AllJaCustomersListActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing view or a view of the wrong type fails with an exception
    // that names the field, so all five ids must exist in the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_all_customers_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabTotalTrade = Utils.findRequiredViewAsType(source, R.id.crm_all_customers_tab_total_trade, "field 'mTabTotalTrade'", TextView.class);
    target.mTabLastTime = Utils.findRequiredViewAsType(source, R.id.crm_all_customers_tab_last_time, "field 'mTabLastTime'", TextView.class);
    target.mTabBuyTimes = Utils.findRequiredViewAsType(source, R.id.crm_all_customers_tab_buy_times, "field 'mTabBuyTimes'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.crm_all_customers_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllJaCustomersListActivity target = this.target;
    // Unbinding twice throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTabTotalTrade = null;
    target.mTabLastTime = null;
    target.mTabBuyTimes = null;
    target.mRefreshLayout = null;
  }
}
