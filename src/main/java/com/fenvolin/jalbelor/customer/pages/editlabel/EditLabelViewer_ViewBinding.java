/*
 * Binds EditLabelViewer's mRecyclerView to the customer_list view and fails if that view is
 * missing; unbind clears the field again.
 */
package com.fenvolin.jalbelor.customer.pages.editlabel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class EditLabelViewer_ViewBinding implements Unbinder {
  private EditLabelViewer target;

  @UiThread
  public EditLabelViewer_ViewBinding(EditLabelViewer target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.customer_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLabelViewer target = this.target;
    // A second unbind throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
