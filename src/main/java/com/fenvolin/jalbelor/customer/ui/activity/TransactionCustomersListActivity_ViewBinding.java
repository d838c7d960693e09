/*
 * Binds and clears three optional views of TransactionCustomersListActivity: two tab text views
 * and a swipe-refresh layout. The constructor looks each one up by id, and unbind sets all three
 * fields and the stored activity to null. Call unbind at most once per binding.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class TransactionCustomersListActivity_ViewBinding implements Unbinder {
    private TransactionCustomersListActivity target;

    public TransactionCustomersListActivity_ViewBinding(TransactionCustomersListActivity target) {
        // Searches the whole window's decor view, so the activity's layout has to be inflated
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public TransactionCustomersListActivity_ViewBinding(TransactionCustomersListActivity target,
                                                        View source) {
        this.target = target;

        // An optional lookup leaves the field null when the id is missing, so the activity must
        // handle null tabs.
        target.mTabTotalTrade = Utils.findOptionalViewAsType(source, R.id.crm_all_customers_tab_total_trade, "field 'mTabTotalTrade'", TextView.class);
        target.mTabBuyTimes = Utils.findOptionalViewAsType(source, R.id.crm_all_customers_tab_buy_times, "field 'mTabBuyTimes'", TextView.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swiperefreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TransactionCustomersListActivity target = this.target;
        // Fails when called twice, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clearing every field releases the views so they are not kept after unbind.
        target.mTabTotalTrade = null;
        target.mTabBuyTimes = null;
        target.mRefreshLayout = null;
    }
}
