package com.fenvolin.lib.design.adapter.recycler.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

/**
 * Stand-in for the host's list row: inflates its layout into the list; AbsAdapter calls
 * onViewCreated once, then onBindViewHolder for each item it shows.
 */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    private final Context context;
    private AbsAdapter<?> adapter;

    public ItemViewHolder(Context context, RecyclerView parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Called by the adapter that made this row. */
    public void bindAdapter(AbsAdapter<?> adapter) {
        this.adapter = adapter;
        onViewCreated(itemView);
    }

    /** The items of the adapter this row belongs to. */
    public java.util.List<?> getDataSet() {
        return adapter.getDataSet();
    }

    /** Sends a message about this row's item to the adapter's message handler. */
    public void sendMessage(String message) {
        // the row's place among the items, after the adapter's headers
        adapter.sendMessage(message, getAdapterPosition() - adapter.getAttachment().getHeaderCount());
    }

    /** An argument the adapter was given (AbsAdapter.setArguments). */
    public Object getArgument(String key) {
        return adapter.getArguments().get(key);
    }

    /** The adapter's way in: binds an item to this row. */
    public final void bind(int position, T data) {
        onBindViewHolder(position, data);
    }

    protected void onViewCreated(View view) {
    }

    protected abstract void onBindViewHolder(int position, T data);
}
