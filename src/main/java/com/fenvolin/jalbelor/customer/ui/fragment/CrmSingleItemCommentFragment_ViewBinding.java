/*
 * Looks up the fragment's refresh layout, list and root view in the inflated layout by id and
 * stores them in its fields, then sets those fields back to null on unbind; calling unbind a
 * second time throws IllegalStateException.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

@SuppressWarnings("all") public class CrmSingleItemCommentFragment_ViewBinding implements Unbinder {
  private CrmSingleItemCommentFragment target;

  public CrmSingleItemCommentFragment_ViewBinding(CrmSingleItemCommentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or its view has another
    // type; the quoted field name goes into that error.
    target.mRefrehLayout = Utils.findRequiredViewAsType(source, R.id.crm_main_comment_refresh_layout, "field 'mRefrehLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_main_comment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.crm_main_comment_root, "field 'mRootView'", ViewGroup.class);
  }

  @Override public void unbind() {
    CrmSingleItemCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRefrehLayout = null;
    target.mRecyclerView = null;
    target.mRootView = null;
  }
}
