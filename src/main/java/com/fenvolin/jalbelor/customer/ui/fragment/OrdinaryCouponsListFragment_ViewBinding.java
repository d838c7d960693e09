/*
 * Assigns the fragment's list and refresh-layout fields from views found by id under the given
 * root, and sets them back to null on unbind.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class OrdinaryCouponsListFragment_ViewBinding implements Unbinder {
  private OrdinaryCouponsListFragment target;

  public OrdinaryCouponsListFragment_ViewBinding(OrdinaryCouponsListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or has the wrong
    // type, so setupViews can rely on both fields being set.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_ordinary_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.crm_send_exclusive_ordinary_swipe, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrdinaryCouponsListFragment target = this.target;
    // Because target is set to null below, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
