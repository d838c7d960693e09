/*
 * Looks up two tab TextViews and a SwipeRefreshLayout of AllCustomersListActivity under a root
 * view and stores them in its fields. unbind later nulls those fields, so the views are held only
 * between construction and unbind.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class AllCustomersListActivity_ViewBinding implements Unbinder {
  private AllCustomersListActivity target;

  public AllCustomersListActivity_ViewBinding(AllCustomersListActivity target) {
    // The window's decor view is the search root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AllCustomersListActivity_ViewBinding(AllCustomersListActivity target, View source) {
    this.target = target;

    // Optional lookups leave a field null when its id is absent from the layout, so the activity
    // must null-check these fields. The quoted name only labels the error thrown when the view has
    // another type.
    target.mTabTotalTrade = Utils.findOptionalViewAsType(source, R.id.crm_all_customers_tab_total_trade, "field 'mTabTotalTrade'", TextView.class);
    target.mTabBuyTimes = Utils.findOptionalViewAsType(source, R.id.crm_all_customers_tab_buy_times, "field 'mTabBuyTimes'", TextView.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.crm_all_customers_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllCustomersListActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabTotalTrade = null;
    target.mTabBuyTimes = null;
    target.mRefreshLayout = null;
  }
}
