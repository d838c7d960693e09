/*
 * Binds CustomerMainFragment's refresh layout and list fields to views under an inflated layout.
 * unbind later clears both fields and refuses a second call.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class CustomerMainFragment_ViewBinding implements Unbinder {
  private CustomerMainFragment target;

  @UiThread
  public CustomerMainFragment_ViewBinding(CustomerMainFragment target, View source) {
    this.target = target;

    // If either id is missing or has the wrong view type, findRequiredViewAsType throws and names
    // the quoted field.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.crm_main_refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_main_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerMainFragment target = this.target;
    // target is null only after a previous unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields stops the fragment from holding views that belong to a discarded layout.
    target.refresh_layout = null;
    target.mRecyclerView = null;
  }
}
