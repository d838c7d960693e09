/*
 * Shows a list of SMS purchase options in a RecyclerView through the shared AbsAdapter, which asks
 * SmsItemCreator for a view type and a holder class for each item. Every item maps to type 0 and
 * to CrmBuySMSItemHolder, so one row layout serves the whole list. The holder looks up its child
 * views in onViewCreated. On each bind it recolours those views, shows or hides them and fills
 * their text from the item's isSelect, showDiscount, num, desc and priceStr fields.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmBuySmsInfo;

public class CrmBuySmsAdapter extends AbsAdapter<CrmBuySmsInfo.CrmBuySmsItem> {

    public CrmBuySmsAdapter(Context context, @NonNull ViewHolderCreator<CrmBuySmsInfo.CrmBuySmsItem> viewHolderCreator) {
        super(context, viewHolderCreator);
    }

    public static class SmsItemCreator implements ViewHolderCreator<CrmBuySmsInfo.CrmBuySmsItem> {

        @Override
        public int getItemViewType(int position, CrmBuySmsInfo.CrmBuySmsItem item) {
            // A single view type is returned for every position, so the holder class below is used
            // for all rows.
            return 0;
        }

        @Override
        public Class<? extends ItemViewHolder<? extends CrmBuySmsInfo.CrmBuySmsItem>> getItemViewHolder(int viewType) {
            return CrmBuySMSItemHolder.class;
        }
    }

    public static class CrmBuySMSItemHolder extends ItemViewHolder<CrmBuySmsInfo.CrmBuySmsItem> {

        public TextView totalNumText;

        public TextView unitPriceText;

        public TextView priceText;

        public View smsBuyContainer;

        public View mDiscountView;

        public View mDefaultCornerView;

        public CrmBuySMSItemHolder(Context context, @Nullable RecyclerView parent) {
            super(context, parent, R.layout.crm_sms_buy_item_layout);
        }

        @Override
        protected void onBindViewHolder(int position, CrmBuySmsInfo.CrmBuySmsItem item) {
            // Selected rows turn the total and price text red and show the corner view. Unselected
            // rows reset both colours and hide it, so a reused holder does not keep the look of an
            // earlier item.
            if(item.isSelect) {
                int color = Color.parseColor("#C60A1E");
                totalNumText.setTextColor(Color.parseColor("#C60A1E"));
                priceText.setTextColor(color);
                mDefaultCornerView.setVisibility(View.VISIBLE);
            } else {
                totalNumText.setTextColor(Color.parseColor("#222222"));
                priceText.setTextColor(Color.parseColor("#404040"));
                mDefaultCornerView.setVisibility(View.GONE);
            }
            // Only the exact value 1 shows the discount view; 0 or any other value hides it.
            if(item.showDiscount == 1) {
                mDiscountView.setVisibility(View.VISIBLE);
            } else {
                mDiscountView.setVisibility(View.GONE);
            }
            totalNumText.setText(item.num);
            unitPriceText.setText(item.desc);
            priceText.setText(item.priceStr);
            // The container's selected state follows the same flag as the colours, so drawables
            // that react to the selected state match the text.
            smsBuyContainer.setSelected(item.isSelect);
        }

        @Override
        protected void onViewCreated(View itemView) {
            // onBindViewHolder uses these fields without null checks, so each id must exist in
            // crm_sms_buy_item_layout, or binding throws NullPointerException.
            totalNumText = (TextView) itemView.findViewById(R.id.crm_sms_buy_total);
            unitPriceText = (TextView) itemView.findViewById(R.id.crm_sms_buy_unit_price);
            priceText = (TextView) itemView.findViewById(R.id.crm_sms_buy_price);
            smsBuyContainer = itemView.findViewById(R.id.crm_sms_buy_container);
            mDiscountView = itemView.findViewById(R.id.crm_sms_buy_discount);
            mDefaultCornerView = itemView.findViewById(R.id.crm_sms_buy_corner);
        }
    }
}
