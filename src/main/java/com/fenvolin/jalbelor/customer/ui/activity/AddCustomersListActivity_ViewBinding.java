/*
 * Binds AddCustomersListActivity's header-tips view into its field when constructed and clears
 * that field in unbind, so the binding holds the activity only until unbind.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import com.fenvolin.jalbelor.customer.R;

public final class AddCustomersListActivity_ViewBinding implements Unbinder {
  private AddCustomersListActivity target;

  public AddCustomersListActivity_ViewBinding(AddCustomersListActivity target) {
    // The window's decor view is the search root, so the layout must already be set, or
    // findViewById returns null.
    this(target, target.getWindow().getDecorView());
  }

  public AddCustomersListActivity_ViewBinding(AddCustomersListActivity target, View source) {
    this.target = target;

    target.mHeaderTips = source.findViewById(R.id.crm_all_customers_header_tips);
  }

  @Override
  public void unbind() {
    AddCustomersListActivity target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTips = null;
  }
}
