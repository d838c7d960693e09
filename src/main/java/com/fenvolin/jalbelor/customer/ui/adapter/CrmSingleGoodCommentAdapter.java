/*
 * Binds one product review to each row of a list. The creator always reports a single view type
 * and names CrmGoodCommentItemHolder as the holder. That holder looks up its views once in
 * onViewCreated and fills them in onBindViewHolder: rating stars, tags, text, media, item status,
 * seller replies and any follow-up review. It also wires buttons that report reply, share, avatar,
 * forward, featured and more-options taps. Every tap goes through one static CommentActionListener
 * that is read at click time, so setting or clearing it later also changes what rows already bound
 * will call.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.album.model.MultiMediaInfo;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmCommentItem;
import com.fenvolin.jalbelor.customer.ui.view.CustomerImagesLayout;
import com.fenvolin.jalbelor.customer.ui.view.Jiugongge.VideoAndImagesGroupLayout;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;

public class CrmSingleGoodCommentAdapter extends AbsAdapter<CrmCommentItem.Comment> {
    /**
     * Static, so one listener is shared by every adapter instance and every holder. The
     * constructor, setListener and clearListener all write this same field, and the last call wins
     * for every list.
     */
    private static CommentActionListener listener;

    /**
     * After this, taps do nothing, because every click handler checks for null before calling the
     * listener.
     */
    public void clearListener() {
        listener = null;
    }

    public void setListener(CommentActionListener listener) {
        CrmSingleGoodCommentAdapter.listener = listener;
    }

    /**
     * The listener passed here replaces any one set earlier, including one set through another
     * instance of this adapter.
     */
    public CrmSingleGoodCommentAdapter(Context context, ViewHolderCreator<CrmCommentItem.Comment> creator, CommentActionListener l) {
        super(context, creator);
        listener = l;
    }


    /**
     * itemViewType returns 0 for each position, so all rows share one view type. getItemViewHolder
     * returns the same holder class whatever type it is given.
     */
    public static class CrmGoodCommentCreator implements ViewHolderCreator<CrmCommentItem.Comment> {


        @Override
        public int getItemViewType(int position, CrmCommentItem.Comment data) {

            return itemViewType(position, data);
        }

        @Override
        public Class<? extends ItemViewHolder<? extends CrmCommentItem.Comment>> getItemViewHolder(int viewType) {

            return CrmGoodCommentItemHolder.class;
        }

        /**
         * @param position Position index of the item at
         * @param data     item data
         */
        public int itemViewType(int position, CrmCommentItem.Comment data) {
            // Always 0. A second row layout would need a distinct value here and a matching branch
            // in getItemViewHolder.
            return 0;
        }
    }


    /**
     * Holds the views of one review row. The fields are filled once in onViewCreated and reused
     * for every comment bound to the row while it is recycled.
     */
    public static class CrmGoodCommentItemHolder extends ItemViewHolder<CrmCommentItem.Comment> {

        public View mOrderContainer;
        public ImageView mHeadImg;
        public TextView mNickName;
        public ImageView mVipLogo;
        /**
         * Five rating stars, in order star1 to star5. onBindViewHolder selects them by index, so
         * this order decides which stars light up first.
         */
        public ArrayList<ImageButton> stars;
        public TextView mGoodsStatus;
        public TextView mAppendContent;
        public TextView mAppendDate;
        public CustomerImagesLayout mAppendImgs;
        public TextView mTagsText;
        public TextView mCommentContent;
        public VideoAndImagesGroupLayout mCustomerImagesLayout;
        public TextView mCommentDate;
        public TextView mReplayButton;
        public TextView mShareButton;
        public TextView mCommentReplay;
        public View mCommentReplayGroup;
        public CustomerImagesLayout mCommentReplayImgs;
        public TextView mAppendCommentReplay;
        public View mAppendCommentReplayGroup;
        public CustomerImagesLayout mAppendCommentReplayImgs;
        public TextView mFeaturedBtn;

        public View mFeaturedIcon;

        public View mMoreOptions;

        public View mForwardBtn;

        public CrmGoodCommentItemHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_good_comment_list_item);
        }

        /**
         * Runs once per row. setHasSaveOption(true) is called here on the four image layouts, so
         * it holds for every comment the row later shows.
         */
        protected void onViewCreated(View view) {
            mHeadImg = (ImageView) view.findViewById(R.id.crm_goods_comment_img_head);
            mNickName = (TextView) view.findViewById(R.id.crm_goods_comment_title);
            mVipLogo = (ImageView) view.findViewById(R.id.crm_goods_comment_vip);
            stars = new ArrayList<>();
            stars.add((ImageButton) view.findViewById(R.id.star1));
            stars.add((ImageButton) view.findViewById(R.id.star2));
            stars.add((ImageButton) view.findViewById(R.id.star3));
            stars.add((ImageButton) view.findViewById(R.id.star4));
            stars.add((ImageButton) view.findViewById(R.id.star5));

            mTagsText = (TextView) view.findViewById(R.id.crm_goods_comment_tag);
            mCommentContent = (TextView) view.findViewById(R.id.crm_goods_comment_content);

            mCustomerImagesLayout = (VideoAndImagesGroupLayout) view.findViewById(R.id.crm_goods_comment_imgs);
            mCustomerImagesLayout.setHasSaveOption(true);

            mCommentDate = (TextView) view.findViewById(R.id.crm_goods_comment_date);
            mReplayButton = (TextView) view.findViewById(R.id.crm_goods_comment_reply_button);
            mShareButton = (TextView) view.findViewById(R.id.crm_good_comment_share);

            mAppendDate = (TextView) view.findViewById(R.id.crm_goods_comment_append_date);
            mAppendContent = (TextView) view.findViewById(R.id.crm_goods_comment_append_content);
            mAppendImgs = (CustomerImagesLayout) view.findViewById(R.id.crm_goods_comment_append_imgs);
            mAppendImgs.setHasSaveOption(true);
            mOrderContainer = view.findViewById(R.id.crm_goods_comment_order);
            mGoodsStatus = (TextView) view.findViewById(R.id.crm_experience_goods_status);

            mCommentReplay = (TextView) view.findViewById(R.id.crm_goods_comment_replay);
            mCommentReplayGroup = view.findViewById(R.id.crm_goods_comment_replay_group);
            mCommentReplayImgs = (CustomerImagesLayout) view.findViewById(R.id.crm_goods_comment_replay_imgs);
            mCommentReplayImgs.setHasSaveOption(true);

            mAppendCommentReplay = (TextView) view.findViewById(R.id.crm_goods_comment_append_replay);
            mAppendCommentReplayGroup = view.findViewById(R.id.crm_goods_comment_append_replay_group);
            mAppendCommentReplayImgs = (CustomerImagesLayout) view.findViewById(R.id.crm_goods_comment_append_replay_imgs);
            mAppendCommentReplayImgs.setHasSaveOption(true);

            mFeaturedBtn = (TextView) view.findViewById(R.id.crm_goods_comment_featured_button);
            mFeaturedIcon = view.findViewById(R.id.crm_regular_goods_comment_featured_icon);
            mMoreOptions = view.findViewById(R.id.crm_more_options);
            mForwardBtn = view.findViewById(R.id.crm_good_comment_Forward);
        }

        /**
         * Each optional section is either filled and shown or set to GONE, in both branches of its
         * check. A recycled row still carries the text and visibility of the comment it showed
         * before.
         */
        @Override
        protected void onBindViewHolder(final int position, final CrmCommentItem.Comment comment) {


            // A null item leaves the row as the previous bind left it.
            if (comment == null) {
                return;
            }

            // The order container is hidden on every bind, and nothing in this holder shows it
            // again.
            mOrderContainer.setVisibility(View.GONE);

            CustomerUtils.loadImage(mHeadImg, comment.buyerAvatar, getContext());
            mNickName.setText(comment.buyerName);

            CustomerUtils.loadImage(mVipLogo, comment.memberLevelImg, getContext());


            // m caps the score at the star count. A score of 3 selects stars 0 to 2 and clears 3
            // and 4; a score of 7 selects all five; a score of 0 or below selects none.
            int n = stars.size();
            int m = Math.min(comment.score, n);
            for (int i = 0; i < n; i++) {
                if (i < m) {
                    stars.get(i).setSelected(true);
                } else {
                    stars.get(i).setSelected(false);
                }

            }

            // Builds the fixed prefix followed by each tag name and "; ", then deletes the last
            // semicolon. Tags A and B give the prefix plus "A; B ", with the trailing space kept.
            if (comment.itemTags != null && !comment.itemTags.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder("标签：");
                for (CrmCommentItem.ItemTag tag : comment.itemTags) {
                    stringBuilder.append(tag.tagName).append("; ");
                }
                stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(";"));
                mTagsText.setText(stringBuilder);
                mTagsText.setVisibility(View.VISIBLE);
            } else {
                mTagsText.setVisibility(View.GONE);
            }
            mCommentContent.setText(comment.comment);

            // A non-empty video id produces a MultiMediaInfo carrying the cover, id and audit
            // status. The media layout shows when there is a video, images, or both, and
            // setMediaData receives both together; the image list may be null when only a video
            // exists.
            MultiMediaInfo multiMediaInfo = null;
            if (!TextUtils.isEmpty(comment.videoId)) {
                multiMediaInfo = new MultiMediaInfo();
                multiMediaInfo.faceUrl = comment.videoCoverImg;
                multiMediaInfo.videoId = comment.videoId;
                multiMediaInfo.auditStatus = comment.videoStatus;
                multiMediaInfo.isVideo = true;
            }
            if (multiMediaInfo != null || (comment.commentImgs != null && !comment.commentImgs.isEmpty())) {
                mCustomerImagesLayout.setVisibility(View.VISIBLE);
                mCustomerImagesLayout.setMediaData(comment.commentImgs, multiMediaInfo);
            } else {
                mCustomerImagesLayout.setVisibility(View.GONE);
            }

            // only item statuses 2 and 3 show a status text
            mGoodsStatus.setVisibility(View.VISIBLE);
            // Visibility is set back to VISIBLE before the switch, so a row recycled from a hidden
            // status shows its text again for status 2 or 3. Cases 0 and 1 fall into default.
            switch (comment.itemStatus) {
                case 0:
                case 1:
                default: {
                    mGoodsStatus.setVisibility(View.GONE);
                }
                break;
                case 2: {
                    mGoodsStatus.setText(R.string.crm_main_comment_goods_status_2);
                }
                break;
                case 3: {
                    mGoodsStatus.setText(R.string.crm_main_comment_goods_status_3);
                }
                break;
            }

            // The reply is formatted into a string resource as its argument. Reply images are
            // checked separately below, so images can show while the reply group is hidden.
            if (!TextUtils.isEmpty(comment.commentReply)) {
                mCommentReplayGroup.setVisibility(View.VISIBLE);
                mCommentReplay.setText(getContext().getString(R.string.crm_main_comment_replay_head, comment.commentReply));
            } else {
                mCommentReplayGroup.setVisibility(View.GONE);
            }

            if (comment.commentReplyImgs == null || comment.commentReplyImgs.isEmpty()) {
                mCommentReplayImgs.setVisibility(View.GONE);
            } else {
                mCommentReplayImgs.setVisibility(View.VISIBLE);
                mCommentReplayImgs.setImageData(comment.commentReplyImgs);
            }

            mCommentDate.setText(comment.addTime);

            // Without a follow-up review, all five follow-up views are hidden. With one, its
            // content, interval text, images, reply and reply images each show only when present.
            if (comment.appendComment != null) {

                if (!TextUtils.isEmpty(comment.appendComment.appendContent)) {
                    mAppendContent.setVisibility(View.VISIBLE);
                    mAppendContent.setText(comment.appendComment.appendContent);
                } else {
                    mAppendContent.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(comment.appendComment.intervalDesc)) {
                    mAppendDate.setVisibility(View.VISIBLE);
                    mAppendDate.setText(comment.appendComment.intervalDesc);

                } else {
                    mAppendDate.setVisibility(View.GONE);
                }

                if (comment.appendComment.appendImgs == null || comment.appendComment.appendImgs.isEmpty()) {
                    mAppendImgs.setVisibility(View.GONE);
                } else {
                    mAppendImgs.setVisibility(View.VISIBLE);
                    mAppendImgs.setImageData(comment.appendComment.appendImgs);
                }

                if (!TextUtils.isEmpty(comment.appendComment.replyContent)) {
                    mAppendCommentReplayGroup.setVisibility(View.VISIBLE);
                    mAppendCommentReplay.setText(getContext().getString(R.string.crm_main_comment_replay_head, comment.appendComment.replyContent));
                } else {
                    mAppendCommentReplayGroup.setVisibility(View.GONE);
                }

                if (comment.appendComment.replyContentImgs == null || comment.appendComment.replyContentImgs.isEmpty()) {
                    mAppendCommentReplayImgs.setVisibility(View.GONE);
                } else {
                    mAppendCommentReplayImgs.setVisibility(View.VISIBLE);
                    mAppendCommentReplayImgs.setImageData(comment.appendComment.replyContentImgs);
                }

            } else {
                mAppendContent.setVisibility(View.GONE);
                mAppendDate.setVisibility(View.GONE);
                mAppendImgs.setVisibility(View.GONE);

                mAppendCommentReplayGroup.setVisibility(View.GONE);
                mAppendCommentReplayImgs.setVisibility(View.GONE);
            }

            // The reply button shows only when hideReplyBtn is 0 and one of two cases holds.
            // Either the follow-up has text and no seller reply to it, or neither the main review
            // nor the follow-up has a seller reply. Example: a main reply plus a follow-up with
            // text and no reply shows the button; a main reply with no follow-up hides it.
            if (comment.hideReplyBtn == 0 && (
                    (
                            comment.appendComment != null
                                    && !TextUtils.isEmpty(comment.appendComment.appendContent)
                                    && TextUtils.isEmpty(comment.appendComment.replyContent))
                            ||
                            ((TextUtils.isEmpty(comment.commentReply)
                                    && (comment.appendComment == null || TextUtils.isEmpty(comment.appendComment.replyContent))))

            )
            ) {
                mReplayButton.setVisibility(View.VISIBLE);
                mReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply targets the follow-up when one exists with a non-empty
                        // appendId; otherwise it targets the main commentId.
                        String replyId = (comment.appendComment == null
                                ? comment.commentId : TextUtils.isEmpty(comment.appendComment.appendId) ?
                                comment.commentId : comment.appendComment.appendId);
                        if (listener != null) {
                            listener.onReply(position, replyId);
                        }

                    }
                });
            } else {
                mReplayButton.setVisibility(View.GONE);
            }

            // Share, avatar and more-options handlers are set on every bind, whatever the content.
            // They pass fields of the comment captured when the row was bound.
            mShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShareClick(comment.sharePoster, comment.commentImgs,comment.fxStatus);
                    }
                }
            });

            mHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAvatarClick(comment.buyerId);
                    }
                }
            });

            // The forward button is shown and wired only when a forward URL exists. When it is
            // GONE, an earlier handler stays attached but receives no taps.
            if(!TextUtils.isEmpty(comment.itemCommentForwardUrl)){
                mForwardBtn.setVisibility(View.VISIBLE);
                mForwardBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onForwardClick(comment.itemCommentForwardUrl,comment.fxStatus);
                        }
                    }
                });
            }else{
                mForwardBtn.setVisibility(View.GONE);
            }

            // The featured button shows only when canShowSelectedBtn is 1. A sellerSelected of 1
            // marks it selected, in red, with the featured icon; any other value leaves it
            // unselected, in dark grey, with the icon hidden. A click passes the current
            // sellerSelected value and position, and the holder does not change that state itself.
            if (comment.canShowSelectedBtn == 1) {
                mFeaturedBtn.setVisibility(View.VISIBLE);
                mFeaturedBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (listener != null) {
                            listener.onFeaturedClick(comment.commentId, comment.sellerSelected, position);
                        }
                    }
                });
                if (comment.sellerSelected == 1) {
                    mFeaturedBtn.setTextColor(Color.parseColor("#F53939"));
                    mFeaturedBtn.setSelected(true);
                    mFeaturedIcon.setVisibility(View.VISIBLE);
                } else {
                    mFeaturedBtn.setTextColor(Color.parseColor("#222222"));
                    mFeaturedBtn.setSelected(false);
                    mFeaturedIcon.setVisibility(View.GONE);
                }
            } else {
                mFeaturedBtn.setVisibility(View.GONE);
                mFeaturedIcon.setVisibility(View.GONE);
            }
            mMoreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreOptionsClick(comment.vItemId, comment.orderUrl,comment.fxStatus);
                    }
                }
            });
        }
    }


    /**
     * Callbacks the holder fires on taps. Position arguments are the position captured when the
     * row was bound.
     */
    public interface CommentActionListener {
        /**
         * commentId here is the id chosen for the reply: either a follow-up's appendId or the main
         * commentId.
         */
        void onReply(int index, String commentId);

        void onFeaturedClick(String commentId, int selectedStatus, int position);

        void onMoreOptionsClick(String vItemId, String orderUrl, int fxStatus);

        void onAvatarClick(String buyerId);

        void onShareClick(String sharePoster, ArrayList<String> commentImgs, int fxStatus);

        void onForwardClick(String content, int fxStatus);

    }
}
