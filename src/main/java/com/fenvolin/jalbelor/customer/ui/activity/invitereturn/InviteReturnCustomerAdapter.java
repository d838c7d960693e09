/*
 * Shows return customers in a list with a selection icon, avatar, name, trade count and trade
 * amount for each row. The creator always reports view type 0, so every row is an
 * InviteItemViewHolder. Each holder finds its child views once in onViewCreated and refills them
 * on each bind. The base adapter, given the creator, asks it for the holder class for each view
 * type.
 */
package com.fenvolin.jalbelor.customer.ui.activity.invitereturn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.ReturnCustomersInfo;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

public class InviteReturnCustomerAdapter extends AbsAdapter<ReturnCustomersInfo.ReturnCustomer> {

    public InviteReturnCustomerAdapter(Context context, ViewHolderCreator<ReturnCustomersInfo.ReturnCustomer> viewHolderCreator) {
        super(context, viewHolderCreator);
    }

    public static class InviteItemCreator implements ViewHolderCreator<ReturnCustomersInfo.ReturnCustomer> {

        /**
         * Always 0, whatever the position or item, so the list has a single row layout.
         */
        public int getViewTypeForCustomer(int position, ReturnCustomersInfo.ReturnCustomer item) {
            return 0;
        }

        @Override
        public Class<? extends ItemViewHolder<? extends ReturnCustomersInfo.ReturnCustomer>> getItemViewHolder(int viewType) {
            return InviteItemViewHolder.class;
        }

        @Override
        public int getItemViewType(int position, ReturnCustomersInfo.ReturnCustomer data) {
            // Delegates to getViewTypeForCustomer, so a subclass can override that method to
            // change view types.
            return getViewTypeForCustomer(position,data);
        }
    }

    /**
     * The view fields are null until onViewCreated runs, so binding depends on onViewCreated
     * having run first.
     */
    public static class InviteItemViewHolder extends ItemViewHolder<ReturnCustomersInfo.ReturnCustomer> {
        ImageView selectImageView;
        ImageView crmLogoImageView;
        TextView crmNameTextView;
        TextView buyCountTextView;
        TextView transactionTextView;

        public InviteItemViewHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_invite_return_cutomer_item);
        }

        @Override
        protected void onViewCreated(View rootView) {
            // Each id must exist in the item layout, or the field stays null and binding throws.
            selectImageView = (ImageView) rootView.findViewById(R.id.crm_invite_customers_select);
            crmLogoImageView = (ImageView) rootView.findViewById(R.id.crm_invite_customers_img);
            crmNameTextView = (TextView) rootView.findViewById(R.id.crm_invite_customer_name);
            buyCountTextView = (TextView) rootView.findViewById(R.id.crm_invite_buy_count);
            transactionTextView = (TextView) rootView.findViewById(R.id.crm_invite_transaction_amount);
        }

        @Override
        protected void onBindViewHolder(int position, ReturnCustomersInfo.ReturnCustomer item) {
            // accepted picks the icon: 1 is disabled, 0 is unselected and 2 is selected. Any other
            // value sets no image, so the view keeps its current icon.
            if (item.accepted == 1) {
                selectImageView.setImageResource(R.drawable.crm_img_customers_disabled);
            } else if (item.accepted == 0) {
                selectImageView.setImageResource(R.drawable.crm_img_customers_unselected);
            } else if (item.accepted == 2) {
                selectImageView.setImageResource(R.drawable.crm_img_customers_selected);
            }
            CustomerUtils.loadImage(crmLogoImageView, item.imgHead, getContext());
            crmNameTextView.setText(item.buyerName);
            // tradeNum and tradePrice are passed as format arguments into their string resources,
            // so each resource's placeholder must match the field's type.
            buyCountTextView.setText(getContext().getString(R.string.crm_invite_trade_num, item.tradeNum));
            transactionTextView.setText(getContext().getString(R.string.crm_invite_trade_price, item.tradePrice));
        }
    }

}
