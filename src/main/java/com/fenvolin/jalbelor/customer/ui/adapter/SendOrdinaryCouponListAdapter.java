/*
 * Lists shop coupons that can be sent: the creator maps every coupon to one view type and holder,
 * and each holder fills a row with the coupon's value, threshold, stock, validity dates and title.
 * Tapping a row's send text passes that coupon to a static listener, which the hosting screen sets
 * with setListener and removes with clearListener. While the listener is null the tap does
 * nothing.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.SendExclusiveOrdinaryCouponsList;

public class SendOrdinaryCouponListAdapter extends AbsAdapter<SendExclusiveOrdinaryCouponsList.ShopCoupon> {

    /**
     * Public and static, so all instances of this adapter share it and code outside the class can
     * assign it; setListener and clearListener write this same field.
     */
    public static CouponSendListener listener;

    public void setListener(CouponSendListener listener) {
        this.listener = listener;
    }

    public void clearListener(){
        this.listener = null;
    }

    /**
     * Receives the coupon whose send text was tapped.
     */
    public interface CouponSendListener {
        void onSendClick(SendExclusiveOrdinaryCouponsList.ShopCoupon coupon);
    }

    public SendOrdinaryCouponListAdapter(Context context,
            ViewHolderCreator<SendExclusiveOrdinaryCouponsList.ShopCoupon> creator) {
        super(context, creator);
    }

    /**
     * The holder it returns is the class nested in this adapter, not the one of the same simple
     * name in SelectCouponTargetAdapter. resolveViewType returns 0 for every coupon, so all rows
     * share one type.
     */
    public static class ShopCouponViewHolderCreator implements ViewHolderCreator<SendExclusiveOrdinaryCouponsList.ShopCoupon> {

        @Override
        public int getItemViewType(int position, SendExclusiveOrdinaryCouponsList.ShopCoupon data) {
            return resolveViewType(position, (SendExclusiveOrdinaryCouponsList.ShopCoupon)data);
        }

        @Override
        public Class<? extends ItemViewHolder<SendExclusiveOrdinaryCouponsList.ShopCoupon>> getItemViewHolder(
                int position) {
            return SelectCouponItemViewHolder.class;
        }

        public int resolveViewType(int position, SendExclusiveOrdinaryCouponsList.ShopCoupon couponTag) {
            return 0;
        }
    }

    public static class SelectCouponItemViewHolder extends ItemViewHolder<SendExclusiveOrdinaryCouponsList.ShopCoupon> {

        private ImageView mCouponType;
        private TextView mCouponDesc;
        private TextView mCouponDate;
        private TextView mCouponValue;
        private TextView mCouponLimit;
        private TextView mCouponGoods;
        private TextView mCouponRemain;
        private TextView mSendText;

        public SelectCouponItemViewHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_exclusive_ordinary_list_item);
        }

        @Override
        protected void onViewCreated(View itemView) {
            mCouponType = (ImageView) itemView.findViewById(R.id.crm_exclusive_item_type_img);
            mCouponDate = (TextView) itemView.findViewById(R.id.crm_exclusive_ordinary_item_limit_date);
            mCouponValue = (TextView) itemView.findViewById(R.id.crm_exclusive_ordinary_item_value);
            mCouponLimit = (TextView) itemView.findViewById(R.id.crm_exclusive_ordinary_item_limit);
            mCouponGoods = (TextView) itemView.findViewById(R.id.crm_exclusive_ordinary_limit_goods);
            mCouponDesc = (TextView) itemView.findViewById(R.id.crm_exclusive_ordinary_item_desc);
            mCouponRemain = (TextView) itemView.findViewById(R.id.crm_exclusive_ordinary_item_remain);
            mSendText = (TextView) itemView.findViewById(R.id.exclusive_send);
        }

        /**
         * A null coupon returns before any view is touched, so the row keeps whatever the previous
         * binding left on it, including that binding's send click handler.
         */
        @Override
        protected void onBindViewHolder(int position, final SendExclusiveOrdinaryCouponsList.ShopCoupon object) {

            if (object == null) {
                return;
            }

            // When open_get is true the type image is hidden; when it is false the image is shown.
            if (object.open_get) {
                mCouponType.setVisibility(View.GONE);
            } else {
                mCouponType.setVisibility(View.VISIBLE);
            }

            // Only biz_type 1 shows the goods-limit view; any other value hides it.
            if (object.biz_type == 1) {
                mCouponGoods.setVisibility(View.VISIBLE);
            } else {
                mCouponGoods.setVisibility(View.GONE);
            }

            // reduce_in_yuan is set as it is. Stock, full_in_yuan and the start and end
            // descriptions are each formatted into string resources, and the date resource takes
            // its two arguments in that order.
            mCouponValue.setText(object.reduce_in_yuan);
            mCouponRemain.setText(getContext().getString(R.string.crm_send_exclusive_ordinary_stock, object.stock));
            mCouponLimit.setText(getContext().getString(R.string.crm_send_exclusive_ordinary_limit, object.full_in_yuan));
            mCouponDate.setText(getContext().getString(R.string.crm_send_exclusive_ordinary_date, object.startTimeDesc, object.endTimeDesc));
            mCouponDesc.setText(object.title);

            // Reattached on every bind so the tap sends the coupon currently shown in this row.
            mSendText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSendClick(object);
                    }
                }
            });
        }
    }
}
