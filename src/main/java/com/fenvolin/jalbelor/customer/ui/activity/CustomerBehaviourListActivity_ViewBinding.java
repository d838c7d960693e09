/*
 * Assigns the activity's three view fields from views found by id under a root view, and sets them
 * back to null on unbind.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CrmDynamicSelectTagView;

public class CustomerBehaviourListActivity_ViewBinding implements Unbinder {
  private CustomerBehaviourListActivity target;

  @UiThread
  public CustomerBehaviourListActivity_ViewBinding(CustomerBehaviourListActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerBehaviourListActivity_ViewBinding(CustomerBehaviourListActivity target,
      View source) {
    this.target = target;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // field description is used in the error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.behaviour_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.crm_behaviour_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mSelectTagView = Utils.findRequiredViewAsType(source, R.id.crm_dynamic_select_area, "field 'mSelectTagView'", CrmDynamicSelectTagView.class);
  }

  @CallSuper
  public void unbind() {
    CustomerBehaviourListActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails at once instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSelectTagView = null;
  }
}
