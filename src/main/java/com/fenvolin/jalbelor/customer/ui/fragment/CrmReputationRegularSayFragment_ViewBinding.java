/*
 * Binds three views of the regular-say fragment from a root view and clears them again. The
 * constructor looks up each id in the given view and writes the result straight into the
 * fragment's fields. unbind nulls the same three fields and drops the target, so each binding can
 * be cleared only once.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class CrmReputationRegularSayFragment_ViewBinding implements Unbinder {
    private CrmReputationRegularSayFragment target;

    public CrmReputationRegularSayFragment_ViewBinding(CrmReputationRegularSayFragment crmReputationRegularSayFragment, View view) {
        this.target = crmReputationRegularSayFragment;
        // findRequiredViewAsType fails when the id is absent or the view is of another type. The
        // quoted text names the field in that error.
        crmReputationRegularSayFragment.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.crm_regular_say_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        crmReputationRegularSayFragment.mRefreshLayout = (SwipeRefreshLayout) Utils.findRequiredViewAsType(view, R.id.crm_regular_say_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        crmReputationRegularSayFragment.mBottomViewHasData = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.crm_regular_say_bottom, "field 'mBottomViewHasData'", ViewGroup.class);
    }

    public void unbind() {
        CrmReputationRegularSayFragment crmReputationRegularSayFragment = this.target;
        // A second unbind finds the target already null and throws instead of clearing again.
        if (crmReputationRegularSayFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        crmReputationRegularSayFragment.mRecyclerView = null;
        crmReputationRegularSayFragment.mRefreshLayout = null;
        crmReputationRegularSayFragment.mBottomViewHasData = null;
    }
}
