/*
 * Lists returning customers in a RecyclerView. InviteItemCreator gives every row one view type and
 * InviteItemViewHolder, which inflates the row layout, finds its views once, then fills them from
 * each ReturnCustomer on bind. Each row shows a select icon chosen by the customer's accepted
 * value, plus the head image, name, trade count and trade price.
 */
package com.fenvolin.jalbelor.customer.pages.invitereturn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.utils.CustomerHelper;
import com.fenvolin.jalbelor.customer.model.ReturnCustomersInfo;

/**
 * All row logic lives in the creator and holder passed in; this class only forwards the creator to
 * AbsAdapter.
 */
public class InviteReturnCustomerAdapter extends AbsAdapter<ReturnCustomersInfo.ReturnCustomer> {

    public InviteReturnCustomerAdapter(Context context, @NonNull ViewHolderCreator<ReturnCustomersInfo.ReturnCustomer> creator) {
        super(context, creator);
    }

    public static class InviteItemCreator implements ViewHolderCreator<ReturnCustomersInfo.ReturnCustomer> {

        @Override
        public int getItemViewType(int position, Object item) {
            // Casts the untyped item to ReturnCustomer, so the list must hold only ReturnCustomer
            // objects or this throws ClassCastException.
            return getViewTypeForCustomer(position, (ReturnCustomersInfo.ReturnCustomer) item);
        }

        public int getViewTypeForCustomer(int position, ReturnCustomersInfo.ReturnCustomer data) {
            // Every customer gets type 0, whatever its position or data.
            return 0;
        }

        @Override
        public Class<? extends ItemViewHolder<? extends ReturnCustomersInfo.ReturnCustomer>> getItemViewHolder(int viewType) {
            // Ignores viewType and always answers InviteItemViewHolder.
            return InviteItemViewHolder.class;
        }
    }

    public static class InviteItemViewHolder extends ItemViewHolder<ReturnCustomersInfo.ReturnCustomer> {

        ImageView crmLogoImageView;
        ImageView selectImageView;
        TextView crmNameTextView;
        TextView buyCountTextView;
        TextView transactionTextView;

        public InviteItemViewHolder(Context context, @Nullable RecyclerView recyclerView) {
            super(context, recyclerView, R.layout.crm_invite_return_cutomer_item);
        }

        /**
         * Looks the views up once per holder so that onBindViewHolder can reuse them for every
         * bind.
         */
        @Override
        protected void onViewCreated(View itemView) {
            selectImageView = (ImageView) itemView.findViewById(R.id.crm_invite_customers_select);
            crmLogoImageView = (ImageView) itemView.findViewById(R.id.crm_invite_customers_img);
            crmNameTextView = (TextView) itemView.findViewById(R.id.crm_invite_customer_name);
            buyCountTextView = (TextView) itemView.findViewById(R.id.crm_invite_buy_count);
            transactionTextView = (TextView) itemView.findViewById(R.id.crm_invite_transaction_amount);
        }

        /**
         * The accepted value selects the icon: 1 is disabled (not selectable), 0 is unselected and
         * 2 is selected. Any other value sets no icon, so the view keeps the one it already had.
         */
        @Override
        protected void onBindViewHolder(int position, ReturnCustomersInfo.ReturnCustomer data) {
            if (data.accepted == 1) { //不可选
                selectImageView.setImageResource(R.drawable.crm_img_customers_disabled);
            } else if (data.accepted == 0) {    //未选择
                selectImageView.setImageResource(R.drawable.crm_img_customers_unselected);
            } else if (data.accepted == 2) { //已选择
                selectImageView.setImageResource(R.drawable.crm_img_customers_selected);
            }
            CustomerHelper.loadHeadImage(crmLogoImageView, data.imgHead, getContext());
            crmNameTextView.setText(data.buyerName);
            // Formats tradeNum into the crm_invite_trade_num string resource; tradePrice goes
            // through crm_invite_trade_price the same way on the next line.
            buyCountTextView.setText(getContext().getString(com.fenvolin.jalbelor.customer.R.string.crm_invite_trade_num, data.tradeNum));
            transactionTextView.setText(getContext().getString(com.fenvolin.jalbelor.customer.R.string.crm_invite_trade_price, data.tradePrice));
        }
    }
}
