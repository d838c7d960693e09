/*
 * Binds the consumption text view of SetFreePostageSuccessActivity and clears it on unbind. The
 * activity looks up its other two clickable views itself with findViewById.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class SetFreePostageSuccessActivity_ViewBinding
        implements Unbinder {
    private SetFreePostageSuccessActivity target;

    public SetFreePostageSuccessActivity_ViewBinding(SetFreePostageSuccessActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public SetFreePostageSuccessActivity_ViewBinding(SetFreePostageSuccessActivity activity, View view) {
        this.target = activity;
        // A missing or mistyped set_free_postage_success_consumption view makes
        // findRequiredViewAsType throw, so onCreate can rely on consumption being non-null.
        activity.consumption = ((TextView) Utils.findRequiredViewAsType(view, R.id.set_free_postage_success_consumption, "field 'consumption'", TextView.class));
    }

    public void unbind() {
        SetFreePostageSuccessActivity activity = this.target;
        if (activity == null) {
            // A second unbind throws because target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.consumption = null;
    }
}
