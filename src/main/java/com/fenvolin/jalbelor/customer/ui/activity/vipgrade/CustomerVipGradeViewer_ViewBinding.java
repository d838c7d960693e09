/*
 * Connects the viewer's RecyclerView field to the crm_vip_grade_list view in the inflated layout,
 * and clears the field again on unbind. The lookup uses a required-view helper, so a missing view
 * is reported with the field name.
 */
package com.fenvolin.jalbelor.customer.ui.activity.vipgrade;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class CustomerVipGradeViewer_ViewBinding implements Unbinder {
  private CustomerVipGradeViewer target;

  public CustomerVipGradeViewer_ViewBinding(CustomerVipGradeViewer target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_vip_grade_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomerVipGradeViewer target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
