/*
 * Attaches CustomerVipGradeViewer's RecyclerView from the inflated layout and detaches it again.
 */
package com.fenvolin.jalbelor.customer.pages.vipgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class CustomerVipGradeViewer_ViewBinding implements Unbinder {
  private CustomerVipGradeViewer target;

  @UiThread
  public CustomerVipGradeViewer_ViewBinding(CustomerVipGradeViewer target, View source) {
    this.target = target;

    // Looks up crm_vip_grade_list and casts it to RecyclerView; a missing view fails here with the
    // quoted field name in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_vip_grade_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerVipGradeViewer target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
