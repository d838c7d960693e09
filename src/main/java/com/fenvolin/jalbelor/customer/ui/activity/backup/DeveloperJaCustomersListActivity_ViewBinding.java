/*
 * Finds the recycler view of DeveloperJaCustomersListActivity under a source view and stores it in
 * mRecyclerView, and unbind nulls that field again. The one-argument constructor searches the
 * window's decor view. Butter Knife's findRequiredViewAsType throws if crm_developer_list is
 * missing or is not a RecyclerView.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class DeveloperJaCustomersListActivity_ViewBinding implements Unbinder {
  private DeveloperJaCustomersListActivity target;

  @UiThread
  public DeveloperJaCustomersListActivity_ViewBinding(DeveloperJaCustomersListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeveloperJaCustomersListActivity_ViewBinding(DeveloperJaCustomersListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_developer_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind has already run, so a repeated call throws instead of silently
    // passing.
    DeveloperJaCustomersListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
