/*
 * Binds share-saying items into a RecyclerView list that uses a single row layout. The creator
 * tells the base adapter which holder class to use. The holder looks up its child views once, then
 * fills them on every bind from the item's text, image URLs and isSelect flag. Selection state
 * lives on the items, so the viewer flips isSelect and refreshes the adapter to redraw the check
 * icon.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmselectregularsay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.ShareSayingInfo;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

public class CrmSelectRegularSayAdapter extends AbsAdapter<ShareSayingInfo.ShareSayingItem> {

    public CrmSelectRegularSayAdapter(Context context, ViewHolderCreator<ShareSayingInfo.ShareSayingItem> creator) {
        super(context, creator);
    }

    /**
     * Every position gets view type 0 and the same holder class, so the list has one kind of row.
     */
    public static class SayViewHolderCreator implements ViewHolderCreator<ShareSayingInfo.ShareSayingItem> {

        @Override
        public Class<? extends ItemViewHolder<? extends ShareSayingInfo.ShareSayingItem>> getItemViewHolder(int type) {
            return CrmSelectRegularSayItemViewHolder.class;
        }

        @Override
        public int getItemViewType(int position, ShareSayingInfo.ShareSayingItem shareSayingItem) {
            return 0;
        }
    }

    public static class CrmSelectRegularSayItemViewHolder extends ItemViewHolder<ShareSayingInfo.ShareSayingItem> {

        TextView mTitle;

        TextView mBuyCount;

        TextView mDate;

        TextView mCommentContent;

        ImageView mVipLogo;

        ImageView mLogoImage;

        ImageView mSelectIcon;

        /**
         * Inflates the crm_select_regular_say_item layout for each row.
         */
        public CrmSelectRegularSayItemViewHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_select_regular_say_item);
        }

        @Override
        protected void onViewCreated(View itemView) {
            this.mTitle = itemView.findViewById(R.id.crm_select_regular_say_title);
            this.mBuyCount = itemView.findViewById(R.id.crm_select_regular_say_buy_count);
            this.mDate = itemView.findViewById(R.id.crm_select_regular_say_date);
            this.mCommentContent = itemView.findViewById(R.id.crm_select_regular_say_content);
            this.mVipLogo = itemView.findViewById(R.id.crm_select_regular_say_vip);
            this.mLogoImage = itemView.findViewById(R.id.crm_select_regular_say_img_head);
            this.mSelectIcon = itemView.findViewById(R.id.crm_select_regular_say_select_icon);
        }

        @Override
        protected void onBindViewHolder(final int position, final ShareSayingInfo.ShareSayingItem item) {
            this.mTitle.setText(item.username);
            this.mBuyCount.setText(item.countDesc);
            this.mDate.setText(item.textDate);
            this.mCommentContent.setText(item.content);
            // The VIP badge and the avatar are both loaded by URL through CustomerUtils with the
            // holder's context.
            CustomerUtils.loadImage(this.mVipLogo, item.vipUrl, getContext());
            CustomerUtils.loadImage(this.mLogoImage, item.imgHead, getContext());
            // Both branches set the icon because holders are reused. Setting only the selected
            // image would leave an old check mark on a recycled row.
            if (item.isSelect) {
                this.mSelectIcon.setImageResource(R.drawable.crm_img_customers_selected);
            } else {
                this.mSelectIcon.setImageResource(R.drawable.crm_img_customers_unselected);
            }
        }
    }
}
