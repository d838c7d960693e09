/*
 * Binds three TextView fields of SelectRegularCustomersActivity and clears them in unbind. Unlike
 * the required lookups elsewhere, findOptionalViewAsType is used here, so a layout without one of
 * these ids leaves that field null, and code using the fields has to allow for it.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class SelectRegularCustomersActivity_ViewBinding implements Unbinder {
    private SelectRegularCustomersActivity target;

    /**
     * The window's decor view serves as the search root, so this constructor only works once the
     * activity's content is in place.
     */
    public SelectRegularCustomersActivity_ViewBinding(SelectRegularCustomersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectRegularCustomersActivity_ViewBinding(SelectRegularCustomersActivity target, View source) {
        this.target = target;
        target.mSendByImTextViewTop = (TextView) Utils.findOptionalViewAsType(source, R.id.crm_select_regular_by_im, "field 'mSendByImTextViewTop'", TextView.class);
        target.mSelectAllBtnTop = (TextView) Utils.findOptionalViewAsType(source, R.id.crm_select_regular_select_all, "field 'mSelectAllBtnTop'", TextView.class);
        target.mSelectSendBtn = (TextView) Utils.findOptionalViewAsType(source, R.id.crm_regular_send, "field 'mSelectSendBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectRegularCustomersActivity target = this.target;
        // Calling unbind twice throws here, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSendByImTextViewTop = null;
        target.mSelectAllBtnTop = null;
        target.mSelectSendBtn = null;
    }
}
