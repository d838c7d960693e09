/*
 * Adapter for a list of labels that shows each label's name and count in a row. The nested creator
 * gives every item view type 0 and LabelItemViewHolder as its holder class. The adapter base class
 * uses that class to build holders. Each holder inflates crm_label_list_item, looks up its views
 * in onViewCreated and fills them in onBindViewHolder.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.lib.design.widget.CellView;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.LabelInfo;
import com.fenvolin.jalbelor.ui.recycler.AbsAdapter;
import com.fenvolin.jalbelor.ui.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.ui.recycler.holders.creator.ViewHolderCreator;

public class CustomerLabelListAdapter extends AbsAdapter<LabelInfo> {

    public CustomerLabelListAdapter(Context context, @NonNull LabelItemHolderCreator holdersCreator) {
        super(context, holdersCreator);
    }

    ////////////////////////////////////////////////////////////////
    //    ViewHolderCreator for this current Adapter
    ////////////////////////////////////////////////////////////////

    public static class LabelItemHolderCreator implements ViewHolderCreator<LabelInfo>{

        /**
         * Casts the untyped item to LabelInfo, so items that are not LabelInfo throw
         * ClassCastException here.
         */
        public int getItemViewType(int position, Object data) {
            return resolveViewType(position, (LabelInfo) data);
        }

        public int resolveViewType(int position, LabelInfo data) {
            // Returns 0 for every position, so the list has a single row type.
            return 0;
        }

        public Class<? extends ItemViewHolder<LabelInfo>> getItemViewHolder(int viewType) {
            // Same holder class for every view type, matching the single type above.
            return LabelItemViewHolder.class;
        }
    }

    /////////////////////////////////////////////////////
    //  ViewHolder is for this current Adapter
    /////////////////////////////////////////////////////

    public static class LabelItemViewHolder extends ItemViewHolder<LabelInfo> {

        public CellView cellView;
        public TextView labelCount;
        public View divider;

        public LabelItemViewHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent, R.layout.crm_label_list_item);
        }

        /**
         * A null item leaves the views as they were, so a recycled row keeps its previous title
         * and count.
         */
        @Override
        protected void onBindViewHolder(int position, LabelInfo childItem) {
            if (childItem != null) {
                cellView.setTitle(childItem.tag_name);
                // The count is turned into a String before being shown.
                labelCount.setText(String.valueOf(childItem.count));
            }
        }

        /**
         * Fills the view fields from the inflated row. They are null until this has run.
         */
        protected void onViewCreated(View itemView) {
            cellView = (CellView) itemView.findViewById(R.id.crm_star_customer_title_layout);
            labelCount = (TextView) itemView.findViewById(R.id.crm_tag_list_item_count);
            divider = itemView.findViewById(R.id.crm_tag_list_item_divider);

        }
    }
}
