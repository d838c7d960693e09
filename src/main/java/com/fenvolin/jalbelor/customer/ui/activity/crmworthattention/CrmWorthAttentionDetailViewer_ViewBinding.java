/*
 * Connects the detail viewer's fields to views found under a source view, and clears them again on
 * unbind. The constructor looks up six views by id and stores the target; unbind nulls those same
 * six fields and the stored target.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmworthattention;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.CrmWorthAttentionInfoView;

public class CrmWorthAttentionDetailViewer_ViewBinding implements Unbinder {
    private CrmWorthAttentionDetailViewer target;

    public CrmWorthAttentionDetailViewer_ViewBinding(CrmWorthAttentionDetailViewer target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type,
        // and the quoted field name goes into that error.
        target.mCrmWorthAttentionInfoView = Utils.findRequiredViewAsType(source, R.id.crm_worth_attention_detail_info, "field 'mCrmWorthAttentionInfoView'", CrmWorthAttentionInfoView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.crm_attention_detail_content, "field 'mRootView'", LinearLayout.class);
        target.mSuggestTitle = Utils.findRequiredViewAsType(source, R.id.crm_attention_detail_suggest_title, "field 'mSuggestTitle'", TextView.class);
        target.mSuggestDesc = Utils.findRequiredViewAsType(source, R.id.crm_attention_detail_suggest_desc, "field 'mSuggestDesc'", TextView.class);
        target.mCustomerInfoTitle = Utils.findRequiredViewAsType(source, R.id.crm_worth_attention_detail_header, "field 'mCustomerInfoTitle'", TextView.class);
        // The divider is stored as a plain View, so its type is not checked.
        target.mDivider = Utils.findRequiredView(source, R.id.crm_suggest_divider, "field 'mDivider'");
    }

    @Override
    public void unbind() {
        CrmWorthAttentionDetailViewer target = this.target;
        // The target is null only after an earlier unbind, so a second call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCrmWorthAttentionInfoView = null;
        target.mRootView = null;
        target.mSuggestTitle = null;
        target.mSuggestDesc = null;
        target.mCustomerInfoTitle = null;
        target.mDivider = null;
    }
}
