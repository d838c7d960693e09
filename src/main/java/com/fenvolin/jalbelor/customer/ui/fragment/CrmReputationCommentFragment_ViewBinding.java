/*
 * Links CrmReputationCommentFragment's refresh layout, list and root view to views inside source,
 * and clears them again, as a ButterKnife Unbinder. Fields are written directly on the fragment,
 * so they must stay non-private. unbind is valid only once per binding.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class CrmReputationCommentFragment_ViewBinding implements Unbinder {
  private CrmReputationCommentFragment target;

  public CrmReputationCommentFragment_ViewBinding(CrmReputationCommentFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this lookup throw IllegalStateException
    // during binding.
    target.mRefrehLayout = Utils.findRequiredViewAsType(source, R.id.crm_main_comment_refresh_layout, "field 'mRefrehLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_main_comment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.crm_main_comment_root, "field 'mRootView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CrmReputationCommentFragment target = this.target;
    // target is nulled before the fields, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefrehLayout = null;
    target.mRecyclerView = null;
    target.mRootView = null;
  }
}
