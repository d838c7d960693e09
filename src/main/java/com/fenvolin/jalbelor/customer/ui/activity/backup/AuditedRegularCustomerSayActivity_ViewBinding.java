/*
 * Finds the two views of AuditedRegularCustomerSayActivity inside a source view and stores them in
 * the activity's mRecyclerView and mRefreshLayout fields; unbind sets both fields back to null.
 * The one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. Each lookup uses Butter Knife's findRequiredViewAsType, which throws when the id
 * is missing or the view has another type.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class AuditedRegularCustomerSayActivity_ViewBinding implements Unbinder {
  private AuditedRegularCustomerSayActivity target;

  @UiThread
  public AuditedRegularCustomerSayActivity_ViewBinding(AuditedRegularCustomerSayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditedRegularCustomerSayActivity_ViewBinding(AuditedRegularCustomerSayActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_regular_say_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.crm_regular_say_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target also serves as the bound flag: null means unbind has already run, so a second call
    // fails here instead of clearing the fields twice.
    AuditedRegularCustomerSayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
