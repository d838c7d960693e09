/*
 * Shows purchasable SMS packages as a single-type RecyclerView list. CrmBuySmsCreator sends every
 * item to CrmBuySMSItemHolder, which binds count, unit-price and price text and styles the row
 * from the item's isSelect and showRecommend flags.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmBuySmsInfo;

public class CrmBuySmsAdapter extends AbsAdapter<CrmBuySmsInfo.CrmBuySmsItem> {

    public CrmBuySmsAdapter(Context context, ViewHolderCreator<CrmBuySmsInfo.CrmBuySmsItem> creator) {
        super(context, creator);
    }

    public static class CrmBuySmsCreator implements ViewHolderCreator<CrmBuySmsInfo.CrmBuySmsItem> {

        @Override
        public int getItemViewType(int position, CrmBuySmsInfo.CrmBuySmsItem crmBuySmsItem) {
            // Every item gets view type 0 through getFeedType, so all rows share one holder pool.
            return getFeedType(position, crmBuySmsItem);
        }

        @Override
        public Class<? extends ItemViewHolder<? extends CrmBuySmsInfo.CrmBuySmsItem>> getItemViewHolder(int i) {
            // Ignores the view type and always returns the one holder class.
            return CrmBuySMSItemHolder.class;
        }

        public int getFeedType(int position, CrmBuySmsInfo.CrmBuySmsItem crmBuySmsItem) {
            return 0;
        }
    }

    public static class CrmBuySMSItemHolder extends ItemViewHolder<CrmBuySmsInfo.CrmBuySmsItem> {

        /**
         * 选中时，短信数量以及价格文本颜色为C60A1E，未选中时，短信数量数量文本颜色为222222，价格文本颜色为404040
         */
        public TextView totalNumText;
        public TextView unitPriceText;
        public TextView priceText;
        public View smsBuyContainer;
        public TextView mDiscountView;
        /**
         * A corner marker that is visible only on the selected package.
         */
        public View mDefaultCornerView;

        public CrmBuySMSItemHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_sms_buy_item_layout);
        }

        @Override
        protected void onBindViewHolder(int position, CrmBuySmsInfo.CrmBuySmsItem data) {
            // Selected rows use one highlight colour for both count and price; unselected rows use
            // two different dark colours. The corner marker follows the same flag.
            if (data.isSelect) {
                int selectColor = getContext().getResources().getColor(R.color.crm_color_C60A1E);
                totalNumText.setTextColor(selectColor);
                priceText.setTextColor(selectColor);
                mDefaultCornerView.setVisibility(View.VISIBLE);
            } else {
                totalNumText.setTextColor(getContext().getResources().getColor(R.color.crm_color_222222));
                priceText.setTextColor(getContext().getResources().getColor(R.color.crm_color_404040));
                mDefaultCornerView.setVisibility(View.GONE);
            }
            //服务端判断是否是优惠的标签
            if (data.showRecommend == 1) {
                // Only the exact value 1 shows the discount tag; any other value, including 0,
                // hides it.
                mDiscountView.setVisibility(View.VISIBLE);
            } else {
                mDiscountView.setVisibility(View.GONE);
            }
            // The texts come straight from num, desc and priceStr with no formatting in this
            // holder.
            totalNumText.setText(data.num);
            unitPriceText.setText(data.desc);
            priceText.setText(data.priceStr);
            // The container's selected state mirrors isSelect, so any state-based drawable on it
            // changes with the selection too.
            smsBuyContainer.setSelected(data.isSelect);
        }

        @Override
        protected void onViewCreated(View contentView) {
            // Bind uses these fields without null checks, so each id must exist in
            // crm_sms_buy_item_layout.
            totalNumText = (TextView) contentView.findViewById(R.id.crm_sms_buy_total);
            unitPriceText = (TextView) contentView.findViewById(R.id.crm_sms_buy_unit_price);
            priceText = (TextView) contentView.findViewById(R.id.crm_sms_buy_price);
            smsBuyContainer = contentView.findViewById(R.id.crm_sms_buy_container);
            mDiscountView = (TextView) contentView.findViewById(R.id.crm_sms_buy_discount);
            mDefaultCornerView = contentView.findViewById(R.id.crm_sms_buy_corner);
        }
    }


}
