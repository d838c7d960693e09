/*
 * Binds EditLabelViewer's mRecyclerView to the customer_list view, and findRequiredViewAsType
 * fails when that view is missing or has another type.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editlabel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class EditLabelViewer_ViewBinding implements Unbinder {
    private EditLabelViewer target;

    public EditLabelViewer_ViewBinding(EditLabelViewer target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.customer_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EditLabelViewer target = this.target;
        // unbind works only once: it clears the field and the target, and a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
