/*
 * Connects the five views SendCouponActivity uses to its fields by looking each one up by id, and
 * clears them again on unbind. The single-argument constructor searches the whole window's decor
 * view; the two-argument one searches whatever root it is given.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class SendCouponActivity_ViewBinding
        implements Unbinder {
    private SendCouponActivity target;

    public SendCouponActivity_ViewBinding(SendCouponActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public SendCouponActivity_ViewBinding(SendCouponActivity activity, View view) {
        this.target = activity;
        // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is absent
        // or the view has another type, so a layout missing any of these five ids fails here
        // rather than later in the activity.
        activity.suggestText = ((TextView) Utils.findRequiredViewAsType(view, R.id.crm_send_coupon_suggest, "field 'suggestText'", TextView.class));
        activity.mSendCoupon = ((Button) Utils.findRequiredViewAsType(view, R.id.crm_send_coupon, "field 'mSendCoupon'", Button.class));
        activity.mSendCouponFull = ((EditText) Utils.findRequiredViewAsType(view, R.id.crm_send_coupon_full, "field 'mSendCouponFull'", EditText.class));
        activity.mSendCouponReduce = ((EditText) Utils.findRequiredViewAsType(view, R.id.crm_send_coupon_reduce, "field 'mSendCouponReduce'", EditText.class));
        activity.mSendCouponEffectDays = ((EditText) Utils.findRequiredViewAsType(view, R.id.crm_send_coupon_effect_days, "field 'mSendCouponEffectDays'", EditText.class));
    }

    public void unbind() {
        SendCouponActivity activity = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.suggestText = null;
        activity.mSendCoupon = null;
        activity.mSendCouponFull = null;
        activity.mSendCouponReduce = null;
        activity.mSendCouponEffectDays = null;
    }
}
