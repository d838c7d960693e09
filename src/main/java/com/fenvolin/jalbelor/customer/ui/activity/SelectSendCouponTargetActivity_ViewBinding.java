/*
 * Binds the send button, the tag list and its swipe-refresh wrapper of
 * SelectSendCouponTargetActivity, and clears them in unbind. All three use findRequiredViewAsType,
 * so the layout must provide each id with the matching type. The activity's initResourceRefs uses
 * all three, so the binding has to be done before it runs.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class SelectSendCouponTargetActivity_ViewBinding implements Unbinder {
    private SelectSendCouponTargetActivity target;

    /**
     * Searches the window's decor view, which therefore must already hold the activity's layout.
     */
    public SelectSendCouponTargetActivity_ViewBinding(SelectSendCouponTargetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectSendCouponTargetActivity_ViewBinding(SelectSendCouponTargetActivity target, View source) {
        this.target = target;
        target.mSend = (TextView) Utils.findRequiredViewAsType(source, R.id.crm_select_target_send, "field 'mSend'", TextView.class);
        target.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.crm_select_target_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = (SwipeRefreshLayout) Utils.findRequiredViewAsType(source, R.id.crm_select_target_refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SelectSendCouponTargetActivity target = this.target;
        // Once unbind has run, target is null and a repeat call throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity's view fields are set to null, so the views are no longer reachable through
        // them.
        this.target = null;
        target.mSend = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
