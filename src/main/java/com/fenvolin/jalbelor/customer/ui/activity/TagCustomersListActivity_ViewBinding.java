/*
 * Binds the swipe-refresh layout of TagCustomersListActivity to its mRefreshLayout field and
 * clears it on unbind.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class TagCustomersListActivity_ViewBinding
        implements Unbinder {
    private TagCustomersListActivity target;

    public TagCustomersListActivity_ViewBinding(TagCustomersListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public TagCustomersListActivity_ViewBinding(TagCustomersListActivity activity, View view) {
        this.target = activity;
        // Unlike a required lookup, findOptionalViewAsType leaves mRefreshLayout null when the
        // layout has no repurchase_refresh_layout view, so code using the field must allow for
        // null. A view of the wrong type still throws.
        activity.mRefreshLayout = ((SwipeRefreshLayout) Utils.findOptionalViewAsType(view, R.id.repurchase_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class));
    }

    public void unbind() {
        TagCustomersListActivity activity = this.target;
        if (activity == null) {
            // Clearing twice throws, since target is set to null on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.mRefreshLayout = null;
    }
}
