/*
 * Connects the three view fields of CrmReputationExperienceFragment to a layout by ID in the
 * constructor, and sets them to null in unbind. Each lookup throws if its ID is missing or the
 * view has the wrong type. unbind can run only once per binder and throws on a second call.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class CrmReputationExperienceFragment_ViewBinding implements Unbinder {
  private CrmReputationExperienceFragment target;

  public CrmReputationExperienceFragment_ViewBinding(CrmReputationExperienceFragment target,
      View source) {
    this.target = target;

    target.mRefrehLayout = Utils.findRequiredViewAsType(source, R.id.crm_experience_refresh_layout, "field 'mRefrehLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_experience_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.crm_main_comment_root, "field 'mRootView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields are nulled, so a repeated unbind throws
    // IllegalStateException.
    CrmReputationExperienceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefrehLayout = null;
    target.mRecyclerView = null;
    target.mRootView = null;
  }
}
