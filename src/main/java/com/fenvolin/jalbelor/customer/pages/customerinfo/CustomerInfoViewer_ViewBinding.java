/*
 * Binds CustomerInfoViewer's view fields to views looked up by id inside a source view, and clears
 * them again on unbind. The constructor keeps the target and assigns seven fields. unbind nulls
 * the kept target before nulling the same seven fields, so the binding can be released only once.
 */
package com.fenvolin.jalbelor.customer.pages.customerinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CustomerTabSelectView;

public class CustomerInfoViewer_ViewBinding implements Unbinder {
  private CustomerInfoViewer target;

  @UiThread
  public CustomerInfoViewer_ViewBinding(CustomerInfoViewer target, View source) {
    this.target = target;

    // Each lookup is required: Butterknife fails here if the id is missing or the view has the
    // wrong type, and the quoted field name appears in that error.
    target.mTabSelectViewPinned = Utils.findRequiredViewAsType(source, R.id.crm_info_tab_select_pinned, "field 'mTabSelectViewPinned'", CustomerTabSelectView.class);
    target.mTabSelectViewPinnedContainer = Utils.findRequiredViewAsType(source, R.id.crm_info_tab_select_container, "field 'mTabSelectViewPinnedContainer'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.repurchase_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.repurchase_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // These three fields are plain View, so no type is checked for them.
    target.mBottomBar = Utils.findRequiredView(source, R.id.crm_info_call_container, "field 'mBottomBar'");
    target.mConstactCustomer = Utils.findRequiredView(source, R.id.crm_info_call_customer, "field 'mConstactCustomer'");
    target.mCallCustomerDivider = Utils.findRequiredView(source, R.id.crm_info_call_customer_divider, "field 'mCallCustomerDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerInfoViewer target = this.target;
    // The first unbind nulls target, so any later call lands here and throws instead of nulling
    // fields on a released viewer.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSelectViewPinned = null;
    target.mTabSelectViewPinnedContainer = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBottomBar = null;
    target.mConstactCustomer = null;
    target.mCallCustomerDivider = null;
  }
}
