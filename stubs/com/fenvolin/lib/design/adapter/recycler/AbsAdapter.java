package com.fenvolin.lib.design.adapter.recycler;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's list adapter: headers, then a data set shown through the holders a
 * ViewHolderCreator names (each made with its (Context, RecyclerView) constructor), then footers.
 * Item clicks, long clicks and row messages give the item's position in the data set.
 */
public class AbsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
    private final Attachment attachment = new Attachment();
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;
    private MessageHandler<T> messageHandler;
    private Bundle arguments = new Bundle();

    public AbsAdapter(Context context, ViewHolderCreator<T> creator) {
        this.context = context;
        this.creator = creator;
    }

    /** An adapter whose rows are all of one holder class. */
    public AbsAdapter(Context context, final Class<? extends ItemViewHolder<? extends T>> holder) {
        this(context, new ViewHolderCreator<T>() {
            @Override
            public int getItemViewType(int position, T data) {
                return 0;
            }

            @Override
            public Class<? extends ItemViewHolder<? extends T>> getItemViewHolder(int viewType) {
                return holder;
            }
        });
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

    public Attachment getAttachment() {
        return attachment;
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
        return attachment.headers.size() + dataSet.size() + attachment.footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int data = position - attachment.headers.size();
        if (data < 0) {
            return attachment.typeOf(attachment.headers.get(position));
        }
        if (data >= dataSet.size()) {
            return attachment.typeOf(attachment.footers.get(data - dataSet.size()));
        }
        return creator.getItemViewType(data, dataSet.get(data));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AttachmentViewHolder attached = attachment.byType.get(viewType);
        if (attached != null) {
            return attached;
        }
        Class<?> holderClass = creator.getItemViewHolder(viewType);
        ItemViewHolder<?> holder;
        try {
            holder = create(holderClass, (RecyclerView) parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(holderClass.getName(), e);
        }
        holder.bindAdapter(this);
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
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }
        int data = position - attachment.headers.size();
        ((ItemViewHolder<T>) holder).bind(data, dataSet.get(data));
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition() - attachment.headers.size();
            if (onItemClickListener != null && at >= 0 && at < dataSet.size()) {
                onItemClickListener.onItemClick(at, dataSet.get(at));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getAdapterPosition() - attachment.headers.size();
            return onItemLongClickListener != null && at >= 0 && at < dataSet.size()
                    && onItemLongClickListener.onItemLongClick(at, dataSet.get(at));
        });
    }

    /** The list's headers and footers; each change is shown at once. */
    public class Attachment {
        private final List<AttachmentViewHolder> headers = new ArrayList<>();
        private final List<AttachmentViewHolder> footers = new ArrayList<>();
        private final Map<AttachmentViewHolder, Integer> types = new IdentityHashMap<>();
        private final Map<Integer, AttachmentViewHolder> byType = new java.util.HashMap<>();

        private int typeOf(AttachmentViewHolder holder) {
            Integer type = types.get(holder);
            if (type == null) {
                type = Integer.MIN_VALUE + types.size();
                types.put(holder, type);
                byType.put(type, holder);
            }
            return type;
        }

        public void addHeader(AttachmentViewHolder holder) {
            headers.add(holder);
            notifyDataSetChanged();
        }

        public void addFooter(AttachmentViewHolder holder) {
            footers.add(holder);
            notifyDataSetChanged();
        }

        public void removeHeader(AttachmentViewHolder holder) {
            headers.remove(holder);
            notifyDataSetChanged();
        }

        public void removeFooter(AttachmentViewHolder holder) {
            footers.remove(holder);
            notifyDataSetChanged();
        }

        public int getHeaderCount() {
            return headers.size();
        }

        public int getFooterCount() {
            return footers.size();
        }

        public AttachmentViewHolder getHeader(int index) {
            return headers.get(index);
        }

        public AttachmentViewHolder getFooter(int index) {
            return footers.get(index);
        }
    }
}
