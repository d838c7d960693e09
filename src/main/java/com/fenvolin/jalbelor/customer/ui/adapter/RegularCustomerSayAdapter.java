/*
 * Binds customer comment rows in a RecyclerView: the creator maps every position to one view type
 * and one holder class, and each holder fills its row from a RegularCommentItem and wires its
 * clicks. Reply, featured and avatar taps go through a single static listener that the hosting
 * screen sets and clears; each handler checks it for null first, so those taps do nothing after
 * clearListener. The featuring prompt is tracked in two places, the item's showPrompt flag and a
 * stored preference. Both dismiss buttons set both to false together, so the prompt stays hidden
 * when the row is bound again.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.RegularCommentItem;
import com.fenvolin.jalbelor.customer.ui.view.CustomerImagesLayout;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

public class RegularCustomerSayAdapter extends AbsAdapter<RegularCommentItem> {

    /**
     * Static, so one listener is shared by every adapter instance and every holder; setting it on
     * one adapter replaces it for all, and the static holder class can read it without a reference
     * to the adapter.
     */
    private static RegularCustomerActionListener listener;

    public void setListener(RegularCustomerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Once this is null the reply, featured and avatar handlers skip their callbacks; the two
     * share buttons keep working because they never use the listener.
     */
    public void clearListener(){
        this.listener = null;
    }
    public RegularCustomerSayAdapter(Context context, ViewHolderCreator<RegularCommentItem> creator) {
        super(context, creator);
    }

    /**
     * resolveViewType returns 1 for every item and getItemViewHolder ignores position, so every
     * row has the same view type and uses DataDetailItemViewHolder.
     */
    public static class RegularCustomerViewHolderCreator implements ViewHolderCreator<RegularCommentItem> {

        @Override
        public int getItemViewType(int position, RegularCommentItem data) {
            return resolveViewType(position, (RegularCommentItem)data);
        }

        @Override
        public Class<? extends ItemViewHolder<RegularCommentItem>> getItemViewHolder(int position) {
            return DataDetailItemViewHolder.class;
        }

        public int resolveViewType(int position, RegularCommentItem regularCommentItem) {
            return 1;
        }
    }

    /**
     * onViewCreated looks the views up once per inflated layout, and onBindViewHolder runs each
     * time the row is reused for another item.
     */
    public static class DataDetailItemViewHolder extends ItemViewHolder<RegularCommentItem> {

        TextView mTitle;
        TextView mBuyCount;
        TextView mDate;
        TextView mReplayBtn;
        TextView mCommentContent;
        ImageView mVipLogo;
        CustomerImagesLayout mCustomerImgsLayout;
        ImageView mLogoImage;
        ImageView mFeatured;
        TextView mShareBtn;
        TextView mFeaturedBtn;
        View mIgnorePromptBtn;
        View mPromptView;
        View mArrowView;
        View mShareToDynamicBtn;

        public DataDetailItemViewHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_reputation_regular_say_item_layout);
        }

        @Override
        protected void onViewCreated(View itemView) {
            mTitle = (TextView) itemView.findViewById(R.id.crm_regular_comment_title);
            mBuyCount = (TextView) itemView.findViewById(R.id.crm_regular_comment_buy_count);
            mDate = (TextView) itemView.findViewById(R.id.crm_regular_comment_date);
            mReplayBtn = (TextView) itemView.findViewById(R.id.crm_regular_comment_reply);
            mCommentContent = (TextView) itemView.findViewById(R.id.crm_regular_comment_content);
            mVipLogo = (ImageView) itemView.findViewById(R.id.crm_regular_comment_vip);
            mCustomerImgsLayout = (CustomerImagesLayout) itemView.findViewById(R.id.crm_regular_comment_imgs);
            // Set once here rather than during binding because it doesn't depend on the item.
            mCustomerImgsLayout.setHasSaveOption(true);
            mLogoImage = (ImageView) itemView.findViewById(R.id.crm_regular_comment_img_head);
            mFeatured = (ImageView) itemView.findViewById(R.id.crm_regular_comment_featured_icon);
            mShareBtn = (TextView) itemView.findViewById(R.id.crm_regular_share);
            mFeaturedBtn = (TextView) itemView.findViewById(R.id.crm_regular_featured);
            mIgnorePromptBtn = itemView.findViewById(R.id.regular_say_ignore);
            mPromptView = itemView.findViewById(R.id.regular_say_prompt);
            mArrowView = itemView.findViewById(R.id.crm_regular_arrow);
            mShareToDynamicBtn = itemView.findViewById(R.id.crm_regular_share_to_dynamic);
        }

        /**
         * Each visibility is set in both branches, or reset in the else, so a recycled row never
         * keeps state from its previous item. Click listeners are reattached on every bind so they
         * capture the current item and position.
         */
        @Override
        protected void onBindViewHolder(final int position, final RegularCommentItem item) {

            mTitle.setText(item.username);

            // A null or empty vipUrl hides the badge; otherwise the image is loaded and the badge
            // shown.
            if (!TextUtils.isEmpty(item.vipUrl)) {
                CustomerUtils.loadImage(mVipLogo, item.vipUrl, getContext());
                mVipLogo.setVisibility(View.VISIBLE);
            } else {
                mVipLogo.setVisibility(View.GONE);
            }
            CustomerUtils.loadImage(mLogoImage, item.imgHead, getContext());
            // Avatar taps pass only the item's targetId to the listener.
            mLogoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAvatarClick(item.targetId);
                    }
                }
            });

            mBuyCount.setText(item.countDesc);
            mDate.setText(item.textDate);

            if (!TextUtils.isEmpty(item.content)) {
                mCommentContent.setText(item.content);
                mCommentContent.setVisibility(View.VISIBLE);
            } else {
                mCommentContent.setVisibility(View.GONE);
            }

            // A null or empty image list hides the image grid instead of handing it an empty list.
            if (item.contentImgs != null && !item.contentImgs.isEmpty()) {
                mCustomerImgsLayout.setVisibility(View.VISIBLE);
                mCustomerImgsLayout.setImageData(item.contentImgs);
            } else {
                mCustomerImgsLayout.setVisibility(View.GONE);
            }

            // the featuring prompt is only shown on the first item
            if (position == 0 && item.showPrompt) {
                mPromptView.setVisibility(View.VISIBLE);
                mArrowView.setVisibility(View.VISIBLE);
            } else {
                // The prompt and arrow are hidden only when the prompt is currently visible. A row
                // recycled from position 0 therefore loses the prompt, while other rows skip the
                // calls, and the arrow's visibility follows the prompt's.
                if (mPromptView.getVisibility() == View.VISIBLE) {
                    mPromptView.setVisibility(View.GONE);
                    mArrowView.setVisibility(View.GONE);
                }
            }

            // When item.top is true the featured button text gets the first color and the featured
            // icon shows; otherwise the button gets the second color and the icon is hidden.
            if (item.top) {
                mFeaturedBtn.setTextColor(Color.parseColor("#F6A623"));
                mFeatured.setVisibility(View.VISIBLE);
            } else {
                mFeaturedBtn.setTextColor(Color.parseColor("#222222"));
                mFeatured.setVisibility(View.GONE);
            }

            // Sharing logs a click event and then opens the item's share URL, without going
            // through the listener.
            mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100379, null, null, new String[0]);
                    CustomerUtils.openUrlCompat(getContext(), item.shareSayUrl.shareUrl);
                }
            });

            // For example, commentNum 3 fills the counted reply label with 3, while 0 or a
            // negative count uses the plain reply label.
            if (item.commentNum > 0) {
                mReplayBtn.setText(getContext().getString(R.string.crm_regular_replay_with_count, item.commentNum));
            } else {
                mReplayBtn.setText(R.string.crm_regular_replay);
            }

            mReplayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReplyClick(item);
                    }
                }
            });

            // Logs a different click event, then opens the item's add-feed URL.
            mShareToDynamicBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100378, null, null, new String[0]);
                    CustomerUtils.openUrlCompat(getContext(), item.addFeedUrl.shareUrl);
                }
            });

            // Marks the prompt dismissed in the stored preference and on the item before notifying
            // the listener, then hides the prompt. The position passed is the one captured when
            // this row was bound.
            mFeaturedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WDPreferenceUtils.saveBoolean(getContext(), "RegularPrompt", "prompt", false);
                    item.showPrompt = false;
                    if (listener != null) {
                        listener.onFeaturedClick(item, position);
                    }
                    if (mPromptView != null) {
                        mPromptView.setVisibility(View.GONE);
                        mArrowView.setVisibility(View.GONE);
                    }
                }
            });

            // Dismisses the prompt the same way the featured button does, but without notifying
            // the listener.
            mIgnorePromptBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPromptView != null) {
                        mPromptView.setVisibility(View.GONE);
                        mArrowView.setVisibility(View.GONE);
                    }
                    WDPreferenceUtils.saveBoolean(getContext(), "RegularPrompt", "prompt", false);
                    item.showPrompt = false;
                }
            });
        }
    }

    /**
     * Implemented by the hosting screen. It also inherits the image-click callback of
     * CustomerImagesLayout, though the holder here calls only the three methods declared below.
     */
    public interface RegularCustomerActionListener extends CustomerImagesLayout.OnImageClickListener {
        void onReplyClick(RegularCommentItem item);
        void onFeaturedClick(RegularCommentItem item, int position);
        void onAvatarClick(String targetId);
    }
}
