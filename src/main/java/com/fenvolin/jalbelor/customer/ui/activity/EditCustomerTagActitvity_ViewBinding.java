/*
 * Binds the three TagGroupLayout fields of EditCustomerTagActitvity to their views and clears them
 * again in unbind. The source view is searched by id with findRequiredViewAsType, so each of the
 * three views must be present in the source and of type TagGroupLayout.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;

public class EditCustomerTagActitvity_ViewBinding implements Unbinder {
    private EditCustomerTagActitvity target;

    /**
     * With no source given, the activity window's decor view is searched, so the content view must
     * already be set.
     */
    public EditCustomerTagActitvity_ViewBinding(EditCustomerTagActitvity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditCustomerTagActitvity_ViewBinding(EditCustomerTagActitvity target, View source) {
        this.target = target;
        target.mMyTagsSelectLayout = (TagGroupLayout) Utils.findRequiredViewAsType(source, R.id.crm_edit_tag_my_area, "field 'mMyTagsSelectLayout'", TagGroupLayout.class);
        target.mSysSelectLayout = (TagGroupLayout) Utils.findRequiredViewAsType(source, R.id.crm_edit_tag_sys_area, "field 'mSysSelectLayout'", TagGroupLayout.class);
        target.mEditTagSelectLayout = (TagGroupLayout) Utils.findRequiredViewAsType(source, R.id.crm_edit_tag_edit_area, "field 'mEditTagSelectLayout'", TagGroupLayout.class);
    }

    @Override
    public void unbind() {
        EditCustomerTagActitvity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its own reference first, then nulls the activity's fields so the views
        // are no longer held through them.
        this.target = null;
        target.mMyTagsSelectLayout = null;
        target.mSysSelectLayout = null;
        target.mEditTagSelectLayout = null;
    }
}
