/*
 * Binds and clears the optional swipe-refresh field of AllCustomerListActivity. The one-argument
 * constructor searches the window's decor view, and unbind clears both the field and the held
 * activity reference.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class AllCustomerListActivity_ViewBinding implements Unbinder {
    private AllCustomerListActivity target;

    public AllCustomerListActivity_ViewBinding(AllCustomerListActivity target) {
        // Because the lookup walks the decor view, the layout must already be set; otherwise the
        // optional lookup leaves the field null instead of failing.
        this(target, target.getWindow().getDecorView());
    }

    public AllCustomerListActivity_ViewBinding(AllCustomerListActivity target,
                                               View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swiperefreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AllCustomerListActivity target = this.target;
        // A second unbind on the same binding throws, because the first one already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping the activity reference lets it be garbage collected once unbound.
        this.target = null;

        target.mRefreshLayout = null;
    }
}
