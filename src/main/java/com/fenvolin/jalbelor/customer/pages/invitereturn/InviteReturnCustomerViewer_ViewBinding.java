/*
 * Binds the invite-return viewer's refresh layout, list, send button and top tab row controls by
 * resource id into its fields, and clears them again on unbind. The constructor writes the
 * target's fields directly, so those fields must stay non-private and in this package.
 */
package com.fenvolin.jalbelor.customer.pages.invitereturn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class InviteReturnCustomerViewer_ViewBinding implements Unbinder {
    private InviteReturnCustomerViewer target;

    @UiThread
    public InviteReturnCustomerViewer_ViewBinding(InviteReturnCustomerViewer target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, quoting the field description, when
        // the id is absent or the view is not of the given class.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.crm_invite_send, "field 'mSendBtn'", TextView.class);
        target.mSendByImTextViewTop = Utils.findRequiredViewAsType(source, R.id.crm_invite_by_im, "field 'mSendByImTextViewTop'", TextView.class);
        target.mSelectAllBtnTop = Utils.findRequiredViewAsType(source, R.id.crm_invite_select_all, "field 'mSelectAllBtnTop'", TextView.class);
        target.mSelectConditionTop = Utils.findRequiredViewAsType(source, R.id.crm_invite_select_condition, "field 'mSelectConditionTop'", TextView.class);
        // This one is bound as a plain View, so any view type passes as long as the id is present.
        target.mTabContainerTopView = Utils.findRequiredView(source, R.id.crm_invite_header_top, "field 'mTabContainerTopView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        InviteReturnCustomerViewer target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mSendBtn = null;
        target.mSendByImTextViewTop = null;
        target.mSelectAllBtnTop = null;
        target.mSelectConditionTop = null;
        target.mTabContainerTopView = null;

        // Dropping the target lets it be collected and marks this binding as used.
        this.target = null;
    }
}
