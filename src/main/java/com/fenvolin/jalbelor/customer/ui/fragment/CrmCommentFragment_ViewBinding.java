/*
 * Attaches CrmCommentFragment's view fields to views found under an inflated layout, and later
 * detaches them. The constructor looks up each id under source, casts it and stores it straight
 * into the fragment's fields. unbind nulls those same fields again and may run only once per
 * binding.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CustomerTabSelectView;

public class CrmCommentFragment_ViewBinding implements Unbinder {
  private CrmCommentFragment target;

  @UiThread
  public CrmCommentFragment_ViewBinding(CrmCommentFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent or the view has another type. The
    // quoted field name goes into that error message.
    target.mRefrehLayout = Utils.findRequiredViewAsType(source, R.id.crm_main_comment_refresh_layout, "field 'mRefrehLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_main_comment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mCustomerTabSelectView = Utils.findRequiredViewAsType(source, R.id.crm_main_comment_tab_select, "field 'mCustomerTabSelectView'", CustomerTabSelectView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.crm_main_comment_root, "field 'mRootView'", ViewGroup.class);
    target.mInviteBtn = Utils.findRequiredViewAsType(source, R.id.crm_experience_invite_btn, "field 'mInviteBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmCommentFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops holding the fragment even if later steps
    // change.
    this.target = null;

    // Nulling each bound field drops the fragment's references to the old views, so they are not
    // kept alive after the view is gone.
    target.mRefrehLayout = null;
    target.mRecyclerView = null;
    target.mCustomerTabSelectView = null;
    target.mRootView = null;
    target.mInviteBtn = null;
  }
}
