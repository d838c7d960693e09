package com.fenvolin.lib.design.adapter.recycler;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's list adapter: a data set shown through the holders a ViewHolderCreator
 * names (each made with its (Context, RecyclerView) constructor), with item click and long-click
 * listeners.
 */
public abstract class AbsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<T> {
        boolean onItemClick(int position, T data);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(int position, T data);
    }

    /** Receives what a row sends (ItemViewHolder.sendMessage) with the row's position and item. */
    public interface MessageHandler<T> {
        void handlerMessage(String message, int position, T data, Bundle arguments);
    }

    private final Context context;
    private final ViewHolderCreator<T> creator;
    private final List<T> dataSet = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;
    private MessageHandler<T> messageHandler;
    private Bundle arguments = new Bundle();

    public AbsAdapter(Context context, ViewHolderCreator<T> creator) {
        this.context = context;
        this.creator = creator;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataSet() {
        return dataSet;
    }

    public int getDataCount() {
        return dataSet.size();
    }

    public T getData(int position) {
        return dataSet.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        onItemLongClickListener = listener;
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        messageHandler = handler;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    /** A row's message, handed to the message handler. */
    public void sendMessage(String message, int position) {
        if (messageHandler != null && position >= 0 && position < dataSet.size()) {
            messageHandler.handlerMessage(message, position, dataSet.get(position), arguments);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        return creator.getItemViewType(position, dataSet.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<?> holderClass = creator.getItemViewHolder(viewType);
        ItemViewHolder<?> holder;
        try {
            holder = create(holderClass, (RecyclerView) parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(holderClass.getName(), e);
        }
        holder.bindAdapter(this);
        holder.onViewCreated(holder.itemView);
        return holder;
    }

    /** A holder from its (Context, RecyclerView) constructor, or (adapter, Context, RecyclerView) for an inner class. */
    private ItemViewHolder<?> create(Class<?> holderClass, RecyclerView parent) throws ReflectiveOperationException {
        for (Constructor<?> constructor : holderClass.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            constructor.setAccessible(true);
            if (types.length == 2) {
                return (ItemViewHolder<?>) constructor.newInstance(context, parent);
            }
            if (types.length == 3 && types[0].isInstance(this)) {
                return (ItemViewHolder<?>) constructor.newInstance(this, context, parent);
            }
        }
        throw new NoSuchMethodException(holderClass.getName() + "(Context, RecyclerView)");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T data = dataSet.get(position);
        ((ItemViewHolder<T>) holder).onBindViewHolder(position, data);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(at, dataSet.get(at));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getAdapterPosition();
            return onItemLongClickListener != null && at != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(at, dataSet.get(at));
        });
    }
}
