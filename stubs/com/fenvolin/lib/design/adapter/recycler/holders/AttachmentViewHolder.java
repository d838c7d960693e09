package com.fenvolin.lib.design.adapter.recycler.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the host's list header or footer: a fixed view shown before or after the list's items,
 * as wide as the list unless it has its own layout params.
 */
public class AttachmentViewHolder extends RecyclerView.ViewHolder {

    public AttachmentViewHolder(Context context, View view) {
        super(view);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }
}
