/*
 * Shows to-do tasks, one row per Task with a title, a description and an optional action button.
 * The creator gives every task the same view type and holder. Tapping the button hands the row's
 * task to a static listener set through setTaskClickListener, and taps are ignored while that
 * listener is null.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.Task;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;

public class TodoTaskListAdapter extends AbsAdapter<Task> {

    private static TodoClickListener listener;

    public TodoTaskListAdapter(Context context, ViewHolderCreator<Task> creator) {
        super(context, creator);
    }

    public void setTaskClickListener(TodoClickListener listener) {
        TodoTaskListAdapter.listener = listener;
    }

    public interface TodoClickListener {
        void onTodoClick(Task task);
    }

    public static class TodoListViewHolderCreator implements ViewHolderCreator<Task> {

        @Override
        public int getItemViewType(int position, Task data) {
            return resolveViewType(position, (Task)data);
        }

        @Override
        public Class<? extends ItemViewHolder<Task>> getItemViewHolder(int position) {
            return ToDoItemViewHoder.class;
        }

        public int resolveViewType(int position, Task todoItem) {
            return 1;
        }
    }

    public static class ToDoItemViewHoder extends ItemViewHolder<Task> {

        TextView mTodoType;
        TextView mTodoDesc;
        TextView mTodoOptions;

        public ToDoItemViewHoder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_item_todo);
        }

        @Override
        protected void onViewCreated(View itemView) {
            mTodoType = (TextView)itemView.findViewById(R.id.item_name);
            mTodoDesc = (TextView)itemView.findViewById(R.id.item_desc);
            mTodoOptions = (TextView)itemView.findViewById(R.id.item_btn);
        }

        /**
         * Empty title and description are set to "" rather than skipped, so a recycled row doesn't
         * show the previous task's text.
         */
        @Override
        protected void onBindViewHolder(int position, final Task task) {

            if (!TextUtils.isEmpty(task.todo_title)) {
                mTodoType.setText(task.todo_title);
            } else {
                mTodoType.setText("");
            }
            if (!TextUtils.isEmpty(task.todo_desc)) {
                mTodoDesc.setText(task.todo_desc);
            } else {
                mTodoDesc.setText("");
            }
            // An empty complete_btn hides the button. Its click handler is still attached below,
            // but a view set to GONE receives no taps.
            if (!TextUtils.isEmpty(task.complete_btn)) {
                mTodoOptions.setText(task.complete_btn);
                mTodoOptions.setVisibility(View.VISIBLE);
            } else {
                mTodoOptions.setVisibility(View.GONE);
            }
            mTodoOptions.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Checks both the shared listener and the task captured at bind time.
                     if (listener != null && task != null) {
                         listener.onTodoClick(task);
                     }
                 }
             });
        }
    }
}
