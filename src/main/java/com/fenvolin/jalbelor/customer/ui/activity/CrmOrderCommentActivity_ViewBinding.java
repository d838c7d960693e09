/*
 * Binds CrmOrderCommentActivity's refresh layout, comment list and empty-state view from the
 * window's decor view or a given root, and clears them in unbind. None of the three lookups is
 * required, so a missing id leaves that field null instead of throwing. The activity must
 * therefore allow for null views.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class CrmOrderCommentActivity_ViewBinding implements Unbinder {
  private CrmOrderCommentActivity target;

  @UiThread
  public CrmOrderCommentActivity_ViewBinding(CrmOrderCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmOrderCommentActivity_ViewBinding(CrmOrderCommentActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.crm_order_comment_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.crm_order_comment_list, "field 'mRecyclerView'", RecyclerView.class);
    // The empty-state view comes from a plain findViewById, so it is null when absent and is not
    // type-checked.
    target.mNoDataView = source.findViewById(R.id.crm_main_comment_no_data);
  }

  @Override
  public void unbind() {
    CrmOrderCommentActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataView = null;
  }
}
