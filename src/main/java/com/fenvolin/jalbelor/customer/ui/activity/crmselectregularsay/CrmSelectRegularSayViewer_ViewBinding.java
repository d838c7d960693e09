/*
 * Connects the viewer's three view fields to views in a given root, and disconnects them later.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmselectregularsay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class CrmSelectRegularSayViewer_ViewBinding implements Unbinder {
  private CrmSelectRegularSayViewer target;

  public CrmSelectRegularSayViewer_ViewBinding(CrmSelectRegularSayViewer target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails at bind time with the
    // field name in the message.
    target.mRefrshLayout = Utils.findRequiredViewAsType(source, R.id.crm_select_say_refreshlayout, "field 'mRefrshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_select_say_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mCompleteBtn = Utils.findRequiredView(source, R.id.crm_select_say_complete_btn, "field 'mCompleteBtn'");
  }

  @Override
  public void unbind() {
    CrmSelectRegularSayViewer target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefrshLayout = null;
    target.mRecyclerView = null;
    target.mCompleteBtn = null;
  }
}
