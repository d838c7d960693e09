/*
 * Copies the views of the inflated screen into the viewer's fields and clears them again on
 * unbind. Each view is looked up by id in the root view passed to the constructor. Unbinding is
 * allowed once: the second call throws. After unbind, the viewer holds no references to these
 * views.
 */
package com.fenvolin.jalbelor.customer.ui.activity.invitereturn;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

/**
 * ButterKnife unbinding<br/>
 */

public class InviteReturnCustomerViewer_ViewBinding implements Unbinder {

	private InviteReturnCustomerViewer target;


	public InviteReturnCustomerViewer_ViewBinding(InviteReturnCustomerViewer target, View view) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view is not of the given
		// class. The quoted field name appears in that error message.
		target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mSendBtn = Utils.findRequiredViewAsType(view, R.id.crm_invite_send, "field 'mSendBtn'", TextView.class);
		target.mSendByImTextViewTop = Utils.findRequiredViewAsType(view, R.id.crm_invite_by_im, "field 'mSendByImTextViewTop'", TextView.class);
		target.mSelectAllBtnTop = Utils.findRequiredViewAsType(view, R.id.crm_invite_select_all, "field 'mSelectAllBtnTop'", TextView.class);
		target.mSelectConditionTop = Utils.findRequiredViewAsType(view, R.id.crm_invite_select_condition, "field 'mSelectConditionTop'", TextView.class);
		// Stored as a plain View, so no type check is made.
		target.mTabContainerTopView = Utils.findRequiredView(view, R.id.crm_invite_header_top, "field 'mTabContainerTopView'");
	}

	@Override
	public void unbind() {
		InviteReturnCustomerViewer target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so the binding no longer refers to the viewer.
		this.target = null;

		target.mRefreshLayout = null;
		target.mRecyclerView = null;
		target.mSendBtn = null;
		target.mSendByImTextViewTop = null;
		target.mSelectAllBtnTop = null;
		target.mSelectConditionTop = null;
		target.mTabContainerTopView = null;
	}

}
