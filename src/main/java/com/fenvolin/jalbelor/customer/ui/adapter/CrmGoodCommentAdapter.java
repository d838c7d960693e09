/*
 * Renders a list of buyer product comments as rows and sends taps on each row to one callback
 * object. GoodCommentCreator maps every view type to CrmGoodCommentItemHolder. That holder looks
 * up its views once in onViewCreated, then fills them from one CrmGoodsCommentInfo.Comment in
 * onBindViewHolder. Click handlers set during binding call the static CommentActionListener. The
 * constructor, setListener and clearListener all replace that listener, so every adapter instance
 * shares one listener value.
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
import com.fenvolin.jalbelor.customer.model.CrmGoodsCommentInfo;
import com.fenvolin.jalbelor.customer.ui.view.CustomerImagesLayout;
import com.fenvolin.jalbelor.customer.ui.view.Jiugongge.VideoAndImagesGroupLayout;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.ArrayList;

/**
 * The constructor hands the ViewHolderCreator to AbsAdapter, and the row holders reach the
 * listener through the static field near the end of this class.
 */
public class CrmGoodCommentAdapter extends AbsAdapter<CrmGoodsCommentInfo.Comment> {

    /**
     * Creator for a list with a single row layout: getItemViewType defers to getItemType, and
     * getItemViewHolder ignores the type it receives.
     */
    public static class GoodCommentCreator implements ViewHolderCreator<CrmGoodsCommentInfo.Comment> {
        @Override
        public int getItemViewType(int position, CrmGoodsCommentInfo.Comment i) {
            return getItemType(position, i);
        }

        /**
         * Returns 0 for every position and item; a subclass that overrides it changes only the
         * reported type, since getItemViewHolder returns the same holder class for any type.
         */
        public int getItemType(int position, CrmGoodsCommentInfo.Comment i) {
            return 0;
        }

        @Override
        public Class<? extends ItemViewHolder<? extends CrmGoodsCommentInfo.Comment>> getItemViewHolder(int viewType) {
            return CrmGoodCommentItemHolder.class;
        }
    }

    /**
     * Holds the views of one comment row; the fields are public and stay null until onViewCreated
     * assigns them.
     */
    public static class CrmGoodCommentItemHolder extends ItemViewHolder<CrmGoodsCommentInfo.Comment> {
        public ImageView mHeadImg;
        public TextView mNickName;
        public ImageView mVipLogo;
        /**
         * Five rating buttons in display order; the button at index i shows as selected when i is
         * below the comment score.
         */
        public ArrayList<ImageButton> stars;
        public TextView mTagsText;
        public TextView mCommentContent;

        public ImageView mGoodImage;
        public TextView mGoodName;
        public TextView mGoodPrice;

        public TextView mCommentDate;
        public TextView mReplayButton;
        public TextView mShareButton;
        public View mOrderContainer;
        public VideoAndImagesGroupLayout mCustomerImagesLayout;

        public TextView mGoodsStatus;
        public TextView mCommentReplay;
        public CustomerImagesLayout mCommentReplayImgs;

        public TextView mAppendContent;
        public TextView mAppendDate;
        public CustomerImagesLayout mAppendImgs;

        public TextView mAppendCommentReplay;
        public CustomerImagesLayout mAppendCommentReplayImgs;

        public View mCommentReplayGroup;
        public View mAppendCommentReplayGroup;


        public TextView mFeaturedBtn;
        public View mFeaturedIcon;
        public View mMoreOptions;

        public View mForwardBtn;//转发



        /**
         * Ties this holder to the crm_good_comment_list_item layout through the superclass
         * constructor.
         */
        public CrmGoodCommentItemHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_good_comment_list_item);
        }

        /**
         * Resolves every view reference once, so binding only sets data; the four image groups get
         * their save option here rather than on each bind.
         */
        @Override
        protected void onViewCreated(View root) {
            mHeadImg = (ImageView) root.findViewById(R.id.crm_goods_comment_img_head);
            mNickName = (TextView) root.findViewById(R.id.crm_goods_comment_title);
            mVipLogo = (ImageView) root.findViewById(R.id.crm_goods_comment_vip);

            // The add order fixes the star index used by the rating loop: star1 is index 0 and
            // star5 is index 4.
            stars = new ArrayList<ImageButton>();
            stars.add((ImageButton) root.findViewById(R.id.star1));
            stars.add((ImageButton) root.findViewById(R.id.star2));
            stars.add((ImageButton) root.findViewById(R.id.star3));
            stars.add((ImageButton) root.findViewById(R.id.star4));
            stars.add((ImageButton) root.findViewById(R.id.star5));

            mTagsText = (TextView) root.findViewById(R.id.crm_goods_comment_tag);
            mCommentContent = (TextView) root.findViewById(R.id.crm_goods_comment_content);
            mCustomerImagesLayout = (VideoAndImagesGroupLayout) root.findViewById(R.id.crm_goods_comment_imgs);
            mCustomerImagesLayout.setHasSaveOption(true);
            mGoodImage = (ImageView) root.findViewById(R.id.crm_goods_img);
            mGoodName = (TextView) root.findViewById(R.id.crm_goods_name);
            mGoodPrice = (TextView) root.findViewById(R.id.crm_goods_price);
            mCommentDate = (TextView) root.findViewById(R.id.crm_goods_comment_date);
            mReplayButton = (TextView) root.findViewById(R.id.crm_goods_comment_reply_button);
            mShareButton = (TextView) root.findViewById(R.id.crm_good_comment_share);
            mAppendDate = (TextView) root.findViewById(R.id.crm_goods_comment_append_date);
            mAppendContent = (TextView) root.findViewById(R.id.crm_goods_comment_append_content);
            mAppendImgs = (CustomerImagesLayout) root.findViewById(R.id.crm_goods_comment_append_imgs);
            mAppendImgs.setHasSaveOption(true);
            mOrderContainer = root.findViewById(R.id.crm_goods_comment_order);
            mGoodsStatus = (TextView) root.findViewById(R.id.crm_experience_goods_status);
            mCommentReplay = (TextView) root.findViewById(R.id.crm_goods_comment_replay);
            mCommentReplayGroup = root.findViewById(R.id.crm_goods_comment_replay_group);
            mCommentReplayImgs = (CustomerImagesLayout) root.findViewById(R.id.crm_goods_comment_replay_imgs);
            mCommentReplayImgs.setHasSaveOption(true);
            mAppendCommentReplay = (TextView) root.findViewById(R.id.crm_goods_comment_append_replay);
            mAppendCommentReplayGroup = root.findViewById(R.id.crm_goods_comment_append_replay_group);
            mAppendCommentReplayImgs = (CustomerImagesLayout) root.findViewById(R.id.crm_goods_comment_append_replay_imgs);
            mAppendCommentReplayImgs.setHasSaveOption(true);
            mFeaturedBtn = (TextView) root.findViewById(R.id.crm_goods_comment_featured_button);
            mFeaturedIcon = root.findViewById(R.id.crm_regular_goods_comment_featured_icon);

            mMoreOptions = root.findViewById(R.id.crm_more_options);
            mForwardBtn = root.findViewById(R.id.crm_good_comment_Forward);
        }

        /**
         * Fills the row from one comment. Each optional section sets both its shown and hidden
         * state, and click handlers are set again on every bind, because a RecyclerView holder is
         * reused for other comments and would otherwise keep the previous one's content or
         * callbacks.
         */
        @Override
        protected void onBindViewHolder(final int position, final CrmGoodsCommentInfo.Comment comment) {
            // A null item returns before any view changes, so the row keeps whatever the last bind
            // put there.
            if(comment == null) return;

            CustomerUtils.loadImage(mHeadImg, comment.buyerAvatar, getContext());
            mNickName.setText(comment.buyerName);
            CustomerUtils.loadImage(mVipLogo, comment.memberLevelImg, getContext());

            int length = stars.size();
            // Clamps the score to the number of stars: a score of 7 selects all 5, a score of 3
            // selects stars 0 to 2, and zero or a negative score selects none.
            int rate = Math.min(comment.score, length);

            for (int i = 0; i < length; i++) {
                if (i < rate) {
                    stars.get(i).setSelected(true);
                } else {
                    stars.get(i).setSelected(false);
                }
            }

            if (comment.itemTags != null && !comment.itemTags.isEmpty()) {
                // Tags are joined after a fixed prefix, each followed by a semicolon and a space.
                StringBuilder builder = new StringBuilder("标签：");
                for (CrmGoodsCommentInfo.ItemTag tag : comment.itemTags) {
                    builder.append(tag.tagName).append("; ");
                }

                // Removes only the last semicolon and keeps the trailing space: tags a and b give
                // the prefix plus "a; b ".
                builder.deleteCharAt(builder.lastIndexOf(";"));
                mTagsText.setText(builder);
                mTagsText.setVisibility(View.VISIBLE);
            } else {
                mTagsText.setVisibility(View.GONE);
            }
            mCommentContent.setText(comment.comment);
            // A video is wrapped in a MultiMediaInfo only when videoId is non-empty; otherwise it
            // stays null for the media call below.
            MultiMediaInfo  multiMediaInfo = null;
            if(!TextUtils.isEmpty(comment.videoId)){
                multiMediaInfo = new MultiMediaInfo();
                multiMediaInfo.faceUrl = comment.videoCoverImg;
                multiMediaInfo.videoId = comment.videoId;
                multiMediaInfo.auditStatus = comment.videoStatus;
                multiMediaInfo.isVideo = true;
            }
            // The media group shows when there is a video or at least one image; with a video and
            // a null image list, setMediaData still receives that null list.
            if(multiMediaInfo != null || (comment.commentImgs != null && !comment.commentImgs.isEmpty())) {
                mCustomerImagesLayout.setVisibility(View.VISIBLE);
                mCustomerImagesLayout.setMediaData(comment.commentImgs,multiMediaInfo);

            } else {
                mCustomerImagesLayout.setVisibility(View.GONE);
            }
            //评价商品部分
            CustomerUtils.loadImage(mGoodImage, comment.itemImg, getContext());
            // Trims the name when present and writes an empty string otherwise, so a reused row
            // never shows the previous item's name.
            if (!TextUtils.isEmpty(comment.itemName)) {
                mGoodName.setText(comment.itemName.trim());
            } else {
                mGoodName.setText("");
            }
            mGoodPrice.setText(comment.itemPrice);

            mGoodsStatus.setVisibility(View.VISIBLE);
            // Statuses 2 and 3 each get their own label; any other value hides the label that was
            // just made visible.
            switch (comment.itemStatus) {
                case 2:
                    mGoodsStatus.setText(R.string.crm_main_comment_goods_status_2);
                    break;
                case 3:
                    mGoodsStatus.setText(R.string.crm_main_comment_goods_status_3);
                    break;
                default:
                    mGoodsStatus.setVisibility(View.GONE);
                    break;
            }

            //商家回复部分
            if (!TextUtils.isEmpty(comment.commentReply)) {
                mCommentReplayGroup.setVisibility(View.VISIBLE);
                // The reply text is passed into a string resource as its format argument, so the
                // surrounding wording comes from resources.
                mCommentReplay.setText(getContext().getString(R.string.crm_main_comment_replay_head, comment.commentReply));
            } else {
                mCommentReplayGroup.setVisibility(View.GONE);
            }

            // Reply images are shown or hidden on their own test, independent of whether reply
            // text exists.
            if (comment.commentReplyImgs != null && !comment.commentReplyImgs.isEmpty()) {
                mCommentReplayImgs.setVisibility(View.VISIBLE);
                mCommentReplayImgs.setImageData(comment.commentReplyImgs);

            } else {
                mCommentReplayImgs.setVisibility(View.GONE);
            }

            mCommentDate.setText(comment.addTime);

            // Each part of the follow-up comment (text, interval text, images, seller reply and
            // reply images) is toggled by its own emptiness check.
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

                if (comment.appendComment.appendImgs != null && !comment.appendComment.appendImgs.isEmpty()) {
                    mAppendImgs.setVisibility(View.VISIBLE);
                    mAppendImgs.setImageData(comment.appendComment.appendImgs);
                } else {
                    mAppendImgs.setVisibility(View.GONE);
                }


                //追评商家回复内容
                if (!TextUtils.isEmpty(comment.appendComment.replyContent)) {
                    mAppendCommentReplayGroup.setVisibility(View.VISIBLE);
                    mAppendCommentReplay.setText(getContext().getString(R.string.crm_main_comment_replay_head, comment.appendComment.replyContent));
                } else {
                    mAppendCommentReplayGroup.setVisibility(View.GONE);
                }

                if (comment.appendComment.replyContentImgs != null && !comment.appendComment.replyContentImgs.isEmpty()) {
                    mAppendCommentReplayImgs.setVisibility(View.VISIBLE);
                    mAppendCommentReplayImgs.setImageData(comment.appendComment.replyContentImgs);

                } else {
                    mAppendCommentReplayImgs.setVisibility(View.GONE);
                }

            } else {
                mAppendContent.setVisibility(View.GONE);
                mAppendDate.setVisibility(View.GONE);
                mAppendImgs.setVisibility(View.GONE);
                mAppendCommentReplayGroup.setVisibility(View.GONE);
            }

            // The featured button appears only when canShowSelectedBtn is exactly 1; any other
            // value hides both the button and the icon.
            if (comment.canShowSelectedBtn == 1) {
                mFeaturedBtn.setVisibility(View.VISIBLE);

                mFeaturedBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Sends the comment's current selection flag, not a toggled one; this
                            // handler changes no view, so the row's look changes only on a later
                            // bind.
                            listener.onFeatured(comment.commentId, comment.sellerSelected, position);
                        }
                    }
                });

                // A selected comment (flag 1) gets the selected text color, the selected state and
                // the featured icon; any other flag resets all three.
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


            //如果追加评论有内容，并且追评商家回复内容为空，或者商家回复内容为空，显示回复按钮
            if (comment.hideReplyBtn == 0 && (
                    ((comment.appendComment != null &&
                            !TextUtils.isEmpty(comment.appendComment.appendContent) &&
                            TextUtils.isEmpty(comment.appendComment.replyContent)) || (
                            TextUtils.isEmpty(comment.commentReply) && (
                                    comment.appendComment == null || TextUtils.isEmpty(comment.appendComment.replyContent)))))) {
                // Besides hideReplyBtn being 0, the second case needs both the main reply and the
                // follow-up reply to be empty. Example: main reply present, follow-up text
                // present, follow-up reply empty shows the button; main reply present with no
                // follow-up hides it.
                mReplayButton.setVisibility(View.VISIBLE);

                mReplayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replies target the follow-up when it has an appendId, otherwise the
                        // original comment; a follow-up with an empty appendId still falls back to
                        // commentId.
                        String replyId = comment.appendComment == null ? comment.commentId :
                                TextUtils.isEmpty(comment.appendComment.appendId) ? comment.commentId : comment.appendComment.appendId;

                        if (listener != null) {
                            listener.onReply(position, replyId);
                        }

                    }
                });
            } else {
                mReplayButton.setVisibility(View.GONE);
            }

            // Sharing is offered only when hidesharePosterStatus is 0, and the tap passes the
            // poster URL with the comment's image list.
            if (comment.hidesharePosterStatus == 0) {
                mShareButton.setVisibility(View.VISIBLE);
                mShareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onShare(comment.sharePoster,comment.commentImgs);
                        }
                    }
                });
            } else {
                mShareButton.setVisibility(View.GONE);
            }

            // The forward button shows only for comments with a non-empty forwardUrl, which the
            // tap passes on unchanged.
            if(!TextUtils.isEmpty(comment.forwardUrl)){
                mForwardBtn.setVisibility(View.VISIBLE);
                mForwardBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != listener){
                            listener.onForward(comment.forwardUrl);
                        }
                    }
                });
            }else{
                mForwardBtn.setVisibility(View.GONE);
            }

            // The avatar, order area and more-options handlers are set on every bind with no
            // condition. Each one checks the listener at tap time, so clearing the listener later
            // turns these taps into no-ops.
            mHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onAvatarClick(comment.buyerId);
                }
            });

            mOrderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onOrderClick(comment.itemUrl);
                }
            });

            // The second argument passed here is the comment's orderUrl.
            mMoreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreOptions(comment.vItemId, comment.orderUrl);
                    }
                }
            });
        }
    }


    /**
     * Callbacks for row taps; each receives raw fields of the tapped comment, and onFeatured and
     * onReply also get the position captured at bind time.
     */
    public interface CommentActionListener{
        void onForward(String url);
        void onShare(String url,ArrayList<String> thumMap);
        void onAvatarClick(String buyerId);//头像点击
        void onOrderClick(String itemUrl); //订单点击
        void onMoreOptions(String vItemId, String orderId); //更多操作
        void onFeatured(String commentId, int selected, int position);//精选评论
        void onReply(int position, String replayId);//回复
    }

    /**
     * Static so the static nested holder can reach it; every instance of this adapter shares one
     * value, and the latest constructor call, setListener or clearListener wins.
     */
    private static CommentActionListener listener;

    /**
     * Nulls the shared listener for all instances; handlers already set then do nothing until a
     * listener is set again.
     */
    public void clearListener(){
        this.listener = null;
    }

    public void setListener(CommentActionListener listener){
        this.listener = listener;
    }

    /**
     * Replaces the shared listener with the given one, which may be null.
     */
    public CrmGoodCommentAdapter(Context context, ViewHolderCreator<CrmGoodsCommentInfo.Comment> holderCreator, CommentActionListener listener) {
        super(context, holderCreator);
        this.listener = listener;
    }

}
