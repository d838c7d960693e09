/*
 * Looks up seven views of the customer info screen by id under a given root and stores them in the
 * viewer's fields. Every lookup is required, so a layout missing any of these ids fails at bind
 * time. Unbind nulls all seven fields so the viewer stops holding the views, and it can run only
 * once.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo;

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
    public CustomerInfoViewer_ViewBinding(final CustomerInfoViewer target, View source) {
        this.target = target;

        // A typed lookup also checks the view's class, so an id used by another widget type fails
        // here.
        target.mTabSelectViewPinned = Utils
                .findRequiredViewAsType(source, R.id.crm_info_tab_select_pinned, "field 'mTabSelectViewPinned'", CustomerTabSelectView.class);
        target.mTabSelectViewPinnedContainer = Utils
                .findRequiredViewAsType(source, R.id.crm_info_tab_select_container, "field 'mTabSelectViewPinnedContainer'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.repurchase_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.repurchase_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // These three fields take a plain View, so no cast is made.
        target.mBottomBar = Utils.findRequiredView(source, R.id.crm_info_call_container, "field 'mBottomBar'");
        target.mConstactCustomer = Utils.findRequiredView(source, R.id.crm_info_call_customer, "field 'mConstactCustomer'");
        target.mCallCustomerDivider = Utils.findRequiredView(source, R.id.crm_info_call_customer_divider, "field 'mCallCustomerDivider'");
    }

    /**
     * CallSuper makes subclass unbinders call this method, so these fields are still cleared.
     */
    @CallSuper
    public void unbind() {
        CustomerInfoViewer target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first means a repeated unbind hits the exception above instead of
        // touching the fields again.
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
