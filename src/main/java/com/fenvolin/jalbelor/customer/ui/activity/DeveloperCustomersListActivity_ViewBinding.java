/*
 * Binds the developer customer list activity's recycler view field to the view with the list id,
 * and clears it again on unbind. The one-argument constructor searches for the view under the
 * activity window's decor view.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class DeveloperCustomersListActivity_ViewBinding implements Unbinder {
  private DeveloperCustomersListActivity target;

  @UiThread
  public DeveloperCustomersListActivity_ViewBinding(DeveloperCustomersListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeveloperCustomersListActivity_ViewBinding(DeveloperCustomersListActivity target,
      View source) {
    this.target = target;

    // Optional lookup: if the layout has no view with this id, the field is left null instead of
    // an exception being thrown.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.crm_developer_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeveloperCustomersListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
