/*
 * Connects the views in the activity's layout to its fields and its commit handler, and undoes
 * that on unbind. The constructor finds each required view by id, so the layout must already be
 * set. It writes into the activity's package-private fields. The commit button's listener forwards
 * clicks to postageCommit.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class SetFreePostageActivity_ViewBinding implements Unbinder {
    private SetFreePostageActivity target;

    private View commitView;

    @UiThread
    public SetFreePostageActivity_ViewBinding(SetFreePostageActivity target) {
        // The one-argument form searches the window's decor view, which holds the content set by
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetFreePostageActivity_ViewBinding(final SetFreePostageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field name in its message if the id is
        // missing from the layout or the view has a different type.
        target.postageValue = Utils.findRequiredViewAsType(source, R.id.crm_set_free_postage_value, "field 'postageValue'", EditText.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.crm_set_free_postage_buy_checkbox, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.crm_set_free_postage_commit, "method 'postageCommit'");
        // The commit view is kept so that unbind can detach its listener.
        commitView = view;
        // DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap from sending
        // the postage twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.postageCommit();
            }
        });
    }

    @Override @CallSuper
    public void unbind() {
        SetFreePostageActivity target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.postageValue = null;
        target.checkBox = null;

        commitView.setOnClickListener(null);
        commitView = null;

    }
}
