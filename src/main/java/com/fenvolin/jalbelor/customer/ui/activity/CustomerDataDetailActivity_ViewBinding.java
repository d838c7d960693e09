/*
 * Looks up the detail page's views by id, stores them in the activity's fields, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so the
 * activity's layout must be set before binding.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CustomerTabSelectView;

/**
 * Binds the range description, the chart list and the range tabs; each is required.
 */
public final class CustomerDataDetailActivity_ViewBinding implements Unbinder {
  private CustomerDataDetailActivity target;

  @UiThread
  public CustomerDataDetailActivity_ViewBinding(CustomerDataDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDataDetailActivity_ViewBinding(CustomerDataDetailActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.mHeaderDesc = Utils.findRequiredViewAsType(source, R.id.crm_data_detail_header_desc, "field 'mHeaderDesc'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_data_detail_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCustomerTabSelectView = Utils.findRequiredViewAsType(source, R.id.crm_data_detail_tab_select, "field 'mCustomerTabSelectView'", CustomerTabSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDataDetailActivity target = this.target;
    // Unbinding twice throws instead of doing nothing. The target is dropped before its fields are
    // nulled, so this object keeps no reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderDesc = null;
    target.mRecyclerView = null;
    target.mCustomerTabSelectView = null;
  }
}
