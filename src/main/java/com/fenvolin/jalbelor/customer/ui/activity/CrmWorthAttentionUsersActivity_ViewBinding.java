/*
 * Binds CrmWorthAttentionUsersActivity's list and pull-to-refresh layout from the window's decor
 * view or a given root. These fields use the androidx widget classes rather than the
 * support-library ones. unbind clears both fields and the stored target.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class CrmWorthAttentionUsersActivity_ViewBinding implements Unbinder {
  private CrmWorthAttentionUsersActivity target;

  @UiThread
  public CrmWorthAttentionUsersActivity_ViewBinding(CrmWorthAttentionUsersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmWorthAttentionUsersActivity_ViewBinding(CrmWorthAttentionUsersActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.crm_worth_attention_users_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // Both lookups are optional: an absent id leaves the field null, while a view of a different
    // class throws.
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.crm_worth_attention_users_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CrmWorthAttentionUsersActivity target = this.target;
    // The guard lets unbind run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
