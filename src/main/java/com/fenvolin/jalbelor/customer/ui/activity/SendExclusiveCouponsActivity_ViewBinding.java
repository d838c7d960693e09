/*
 * Binds the tab selector that SendExclusiveCouponsActivity needs to its mCustomerTabSelectView
 * field, and clears it on unbind.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CustomerTabSelectView;

public class SendExclusiveCouponsActivity_ViewBinding
        implements Unbinder {
    private SendExclusiveCouponsActivity target;

    public SendExclusiveCouponsActivity_ViewBinding(SendExclusiveCouponsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public SendExclusiveCouponsActivity_ViewBinding(SendExclusiveCouponsActivity activity, View view) {
        this.target = activity;
        // findRequiredViewAsType throws when crm_coupons_tab_select is missing or is not a
        // CustomerTabSelectView, so the activity's initResourceRefs never sees a null selector.
        activity.mCustomerTabSelectView = ((CustomerTabSelectView) Utils.findRequiredViewAsType(view, R.id.crm_coupons_tab_select, "field 'mCustomerTabSelectView'", CustomerTabSelectView.class));
    }

    public void unbind() {
        SendExclusiveCouponsActivity activity = this.target;
        if (activity == null) {
            // Calling unbind twice throws because target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.mCustomerTabSelectView = null;
    }
}
