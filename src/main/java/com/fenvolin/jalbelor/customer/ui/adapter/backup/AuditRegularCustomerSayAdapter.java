/*
 * Adapter for reviewing customer comments, with a row action to delete and one to toggle
 * visibility. Each holder binds one comment from crm_regular_customer_item. It shows the author,
 * an optional VIP badge, the avatar, the purchase count, the date, the optional text, the optional
 * images and a featured mark. All click handling goes through one static CommentActionListener
 * shared by every holder. Each handler reads the listener when clicked and does nothing while it
 * is null. onViewCreated also changes the row layout by hiding the share action and adding a
 * spacer.
 */
package com.fenvolin.jalbelor.customer.ui.adapter.backup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.customer.model.RegularCommentItem;
import com.fenvolin.jalbelor.customer.ui.view.CustomerImagesLayout;

public class AuditRegularCustomerSayAdapter extends AbsAdapter<RegularCommentItem> {
    /**
     * Static, so a single listener serves every holder of every instance of this adapter.
     */
    private static CommentActionListener actionListener;

    protected AuditRegularCustomerSayAdapter() {
        // Passes null context and null holder class to the base adapter; reachable only from
        // subclasses or this package.
        super((Context) null, (Class) null);
    }

    public static class DataDetailItemViewHolder extends ItemViewHolder<RegularCommentItem> {
        TextView mTitle;
        TextView mBuyCount;
        TextView mDate;
        TextView mVisibleBtn;
        TextView mDeleteBtn;
        TextView mCommentContent;
        ImageView mVipLogo;
        ImageView mLogoImage;
        CustomerImagesLayout mCustomerImgsLayout;
        ImageView mFeatured;
        View mVisibleClickBtn;
        View mDeleteClickBtn;

        public DataDetailItemViewHolder(Context context, @Nullable RecyclerView parent) {
            super(context, parent, R.layout.crm_regular_customer_item);
        }

        @Override
        protected void onBindViewHolder(final int position, final RegularCommentItem item) {
            mTitle.setText(item.username);

            // The VIP badge shows only when a URL is present and is hidden otherwise, so recycled
            // rows do not keep a stale badge.
            if (!TextUtils.isEmpty(item.vipUrl)) {
                CustomerHelper.loadImage(mVipLogo, item.vipUrl, getContext());
                mVipLogo.setVisibility(View.VISIBLE);
            } else {
                mVipLogo.setVisibility(View.GONE);
            }
            CustomerHelper.loadImage(mLogoImage, item.imgHead, getContext());
            // The click handler captures this item, so the tapped avatar reports its own targetId.
            mLogoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onAvatarClick(item.targetId);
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

            // Images show only for a non-empty list. The same listener handles image taps, because
            // CommentActionListener extends the image click interface.
            if (item.contentImgs != null && item.contentImgs.size() > 0) {
                mCustomerImgsLayout.setImageData(item.contentImgs);
                mCustomerImgsLayout.setOnImageClickListener(actionListener);
                mCustomerImgsLayout.setVisibility(View.VISIBLE);
            } else {
                mCustomerImgsLayout.setVisibility(View.GONE);
            }

            // The featured icon follows the top flag.
            if (item.top) {
                mFeatured.setVisibility(View.VISIBLE);
            } else {
                mFeatured.setVisibility(View.GONE);
            }

            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set to
            // the drawable's intrinsic size first.
            Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.crm_ic_delete);
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            mDeleteBtn.setCompoundDrawables(leftDrawable, null, null, null);
            mDeleteBtn.setText("删除");

            Drawable visibleDrawable = getContext().getResources().getDrawable(R.drawable.crm_ic_visiable);
            visibleDrawable.setBounds(0, 0, visibleDrawable.getIntrinsicWidth(), visibleDrawable.getIntrinsicHeight());
            mVisibleBtn.setCompoundDrawables(visibleDrawable, null, null, null);

            // Both action labels are fixed strings, not resources.
            mVisibleBtn.setText("可展示");

            // The handlers capture position at bind time, so the listener gets the index the row
            // had when it was last bound.
            mDeleteClickBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onDeleteComment(item, position);
                    }

                }
            });
            mVisibleClickBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onToggleVisibility(item, position);
                    }
                }
            });
        }

        /**
         * Runs once per holder, so the layout changes below are not repeated when the row is
         * rebound.
         */
        protected void onViewCreated(View itemView) {
            mTitle = (TextView) itemView.findViewById(R.id.crm_regular_comment_title);
            mBuyCount = (TextView) itemView.findViewById(R.id.crm_regular_comment_buy_count);
            mDate = (TextView) itemView.findViewById(R.id.crm_regular_comment_date);
            mVisibleBtn = (TextView) itemView.findViewById(R.id.crm_regular_comment_reply);
            mCommentContent = (TextView) itemView.findViewById(R.id.crm_regular_comment_content);
            mVipLogo = (ImageView) itemView.findViewById(R.id.crm_regular_comment_vip);
            mCustomerImgsLayout = (CustomerImagesLayout) itemView.findViewById(R.id.crm_regular_comment_imgs);
            mLogoImage = (ImageView) itemView.findViewById(R.id.crm_regular_comment_img_head);
            mFeatured = (ImageView) itemView.findViewById(R.id.crm_regular_comment_featured_icon);
            // The delete text and its click area use the crm_regular_featured views, and the
            // visibility action uses the reply views.
            mDeleteBtn = (TextView) itemView.findViewById(R.id.crm_regular_featured);
            mDeleteClickBtn = itemView.findViewById(R.id.crm_regular_featured_container);
            mVisibleClickBtn = itemView.findViewById(R.id.crm_regular_comment_reply_container);
            // Hides the share action in every row.
            itemView.findViewById(R.id.crm_regular_share_container).setVisibility(View.GONE);
            // Spacer that pushes the remaining actions to the end of the row
            View placeholder = new View(itemView.getContext());
            // Width 0 with weight 1.0 lets the spacer take all leftover width. It is added at
            // index 0, so the other children keep their order after it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 1, 1.0f);
            ((LinearLayout) itemView.findViewById(R.id.crm_regular_say_desc_container)).addView(placeholder, 0, lp);
        }
    }

    /**
     * One object serves both the row buttons and image taps because this extends the image click
     * interface.
     */
    public interface CommentActionListener extends CustomerImagesLayout.ImageClickListener {
        void onDeleteComment(RegularCommentItem regularCommentItem, int position);

        void onAvatarClick(String targetId);

        void onToggleVisibility(RegularCommentItem regularCommentItem, int position);
    }

}
