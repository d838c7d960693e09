/*
 * Binds the viewer's three annotated view fields from the root view and clears them on unbind.
 * Each lookup requires a view with the given id, and with the given type where one is named; the
 * description string names the field in the error message. unbind works only once: the first call
 * sets the target to null, and a second call throws IllegalStateException.
 */
package com.fenvolin.jalbelor.customer.pages.crmselectregularsay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class CrmSelectRegularSayViewer_ViewBinding implements Unbinder {
  private CrmSelectRegularSayViewer target;

  @UiThread
  public CrmSelectRegularSayViewer_ViewBinding(CrmSelectRegularSayViewer target, View source) {
    this.target = target;

    target.mRefrshLayout = Utils.findRequiredViewAsType(source, R.id.crm_select_say_refreshlayout, "field 'mRefrshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_select_say_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mCompleteBtn = Utils.findRequiredView(source, R.id.crm_select_say_complete_btn, "field 'mCompleteBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmSelectRegularSayViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefrshLayout = null;
    target.mRecyclerView = null;
    target.mCompleteBtn = null;
  }
}
