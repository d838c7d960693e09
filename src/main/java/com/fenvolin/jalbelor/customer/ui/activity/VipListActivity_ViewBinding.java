/*
 * Binds VipListActivity's vipLayout field to its view by id and clears it again on unbind. The
 * one-argument constructor searches the activity's window decor view. unbind may run only once: it
 * nulls target, so a second call finds null and throws IllegalStateException.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

/**
 * VipListActivity ViewBinding
 */

public class VipListActivity_ViewBinding implements Unbinder {

    private VipListActivity target;

    public VipListActivity_ViewBinding(VipListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VipListActivity_ViewBinding(VipListActivity target, View source) {
        this.target = target;
        target.vipLayout = Utils.findRequiredViewAsType(source, R.id.important_customers_vip_layout, "field 'vipLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VipListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vipLayout = null;
    }

}
