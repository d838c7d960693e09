/*
 * Binds the to-do screen's RecyclerView into the activity's package-private mRecyclerView field.
 * The layout must already be set when the constructor runs. unbind clears the field and the
 * target, and a second unbind throws.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class TodoTaskActivity_ViewBinding implements Unbinder {
    private TodoTaskActivity target;

    @UiThread
    public TodoTaskActivity_ViewBinding(TodoTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TodoTaskActivity_ViewBinding(TodoTaskActivity target, View source) {
        this.target = target;

        // Fails with the field name in its message if the id is missing or the view is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.todo_task_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override @CallSuper
    public void unbind() {
        TodoTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

    }
}
