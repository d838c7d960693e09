/*
 * Links CrmBehaviourListFragment's view fields to views inside source and later clears them, as a
 * ButterKnife Unbinder. The constructor assigns each found view straight into the fragment's
 * fields, so those fields cannot be private. unbind may run only once after binding and nulls
 * exactly the four fields set here.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CrmDynamicSelectTagView;

public class CrmBehaviourListFragment_ViewBinding implements Unbinder {
  private CrmBehaviourListFragment target;

  public CrmBehaviourListFragment_ViewBinding(CrmBehaviourListFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is absent from source or the
    // view has another type, so layout mismatches fail at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.behaviour_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.crm_behaviour_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mSelectTagView = Utils.findRequiredViewAsType(source, R.id.crm_dynamic_select_area, "field 'mSelectTagView'", CrmDynamicSelectTagView.class);
    // Bound as a plain View, so no type check applies.
    target.mNoDataView = Utils.findRequiredView(source, R.id.crm_dynamic_noData_layout, "field 'mNoDataView'");
  }

  @Override
  public void unbind() {
    CrmBehaviourListFragment target = this.target;
    // Because target is cleared first, a second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSelectTagView = null;
    target.mNoDataView = null;
  }
}
