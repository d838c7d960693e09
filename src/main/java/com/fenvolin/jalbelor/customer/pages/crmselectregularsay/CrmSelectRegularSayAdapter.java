/*
 * Recycler adapter for the list of shared comment items. The creator returns view type 0 for every
 * item and maps it to the single holder class. The holder finds its views in onViewCreated. On
 * each bind it fills the text, loads the two images, and chooses the selected or unselected icon
 * from the item's isSelect flag. The viewer toggles that flag and then calls notifyDataSetChanged,
 * so the icon follows the current selection.
 */
package com.fenvolin.jalbelor.customer.pages.crmselectregularsay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.ShareSayingInfo;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;

public class CrmSelectRegularSayAdapter extends AbsAdapter<ShareSayingInfo.ShareSayingItem> {
    /**
     * The creator decides which holder class is built for each position.
     */
    public CrmSelectRegularSayAdapter(final Context context, @NonNull final ViewHolderCreator<ShareSayingInfo.ShareSayingItem> viewHolderCreator) {
        super(context, viewHolderCreator);
    }

    /**
     * The fields are set in onViewCreated and read in onBindViewHolder, so the views must be found
     * before any bind.
     */
    public static class CrmSelectRegularSayItemViewHolder extends ItemViewHolder<ShareSayingInfo.ShareSayingItem> {

        TextView mTitle; //内容标题
        TextView mBuyCount;//下单数
        TextView mDate; //发表时间
        TextView mCommentContent; //评论内容
        ImageView mVipLogo;
        ImageView mLogoImage;
        ImageView mSelectIcon; //点击图标


        public CrmSelectRegularSayItemViewHolder(Context context, @NonNull RecyclerView parent) {
            // The row layout is inflated by the base holder's constructor.
            super(context, parent, R.layout.crm_select_regular_say_item);

        }

        @Override
        protected void onBindViewHolder(int position, ShareSayingInfo.ShareSayingItem model) {
            // The title view shows the item's user name.
            mTitle.setText(model.username);
            mBuyCount.setText(model.countDesc);
            mDate.setText(model.textDate);
            mCommentContent.setText(model.content);

            // Both images load from the item's urls through CustomerHelper.loadImage.
            CustomerHelper.loadImage(mVipLogo, model.vipUrl, getContext());
            CustomerHelper.loadImage(mLogoImage, model.imgHead, getContext());

            // Both branches set the icon, so a recycled row never keeps the previous item's
            // selection state.
            if (model.isSelect) {
                mSelectIcon.setImageResource(R.drawable.crm_img_customers_selected);
            } else {
                mSelectIcon.setImageResource(R.drawable.crm_img_customers_unselected);
            }
        }


        @Override
        protected void onViewCreated(View itemRoot) {
            mTitle = (TextView) itemRoot.findViewById(R.id.crm_select_regular_say_title);
            mBuyCount = (TextView) itemRoot.findViewById(R.id.crm_select_regular_say_buy_count);
            mDate = (TextView) itemRoot.findViewById(R.id.crm_select_regular_say_date);
            mCommentContent = (TextView) itemRoot.findViewById(R.id.crm_select_regular_say_content);
            mVipLogo = (ImageView) itemRoot.findViewById(R.id.crm_select_regular_say_vip);
            mLogoImage = (ImageView) itemRoot.findViewById(R.id.crm_select_regular_say_img_head);
            mSelectIcon = (ImageView) itemRoot.findViewById(R.id.crm_select_regular_say_select_icon);
        }
    }

    public static class CrmSelectRegularSayViewHolderCreator implements ViewHolderCreator<ShareSayingInfo.ShareSayingItem> {

        @Override
        public int getItemViewType(int position, ShareSayingInfo.ShareSayingItem model) {
            return resolveViewType(position, model);
        }

        /**
         * Returns 0 for every item, so all rows share one holder type. Subclasses can override
         * this to add types.
         */
        public int resolveViewType(int position, ShareSayingInfo.ShareSayingItem model) {
            return 0;
        }

        @Override
        public Class<? extends ItemViewHolder<? extends ShareSayingInfo.ShareSayingItem>> getItemViewHolder(int type) {
            // Returns the same class for any type, which matches the single type above.
            return CrmSelectRegularSayItemViewHolder.class;
        }
    }
}
