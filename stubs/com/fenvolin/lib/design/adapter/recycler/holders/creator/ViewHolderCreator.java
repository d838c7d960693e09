package com.fenvolin.lib.design.adapter.recycler.holders.creator;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;

/**
 * Stand-in for the host's row factory: a row's view type, and the holder class of a view type.
 */
public interface ViewHolderCreator<T> {

    int getItemViewType(int position, T data);

    Class<? extends ItemViewHolder<? extends T>> getItemViewHolder(int viewType);
}
