/*
 * Models a comment listing as a tree of Parcelable objects: a list of Comment entries, a list of
 * CommentTab entries, a SelectedCondition and an int flag. The outer writeToParcel writes each
 * nested list with writeTypedList, which runs each element's own writeToParcel. The Parcel
 * constructor then rebuilds the elements through the nested CREATOR fields. In every class here
 * the write order and the read order form one wire format and must be edited together. The nested
 * types are static, so each can be created and parceled on its own.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CrmCommentItem implements Parcelable {
    public ArrayList<Comment> commentList;
    public ArrayList<CommentTab> tabs;
    public SelectedCondition selectedCondition;
    /**
     * Separate from Comment.fxStatus, because each class declares and parcels its own copy.
     */
    public int fxStatus;

    /**
     * Extends CrmGoodsEvaluation. Its writeToParcel writes only the fields declared in this class,
     * in an order that differs from their declaration order.
     */
    public static class Comment extends CrmGoodsEvaluation implements Parcelable {
        public String buyTimes;
        public ArrayList<String> commentImgs;
        public ArrayList<String> commentReplyImgs;
        public AppendComment appendComment;
        public int hideReplyBtn; //是否隐藏回复或编辑回复0显示-1不显示
        public int canShowSelectedBtn;  // 1显示
        public String itemCommentForwardUrl; //点评的图片链接
        public String qrCode;
        public String sharePoster;
        public String buyTime;
        public String sharePic;
        public String addTime;
        public String buyerAvatar;
        public String buyerTelnumber;
        public String buyerId;
        public String orderId;
        public String orderUrl;
        public int score;
        public String itemImg;
        public String itemName;
        public String memberLevelImg;
        public String price;
        public int itemStatus;
        public String buyerLevel;
        public List<String> imgs;
        public List<ItemTag> itemTags;
        public String memberLevelName;
        public String buyerName;
        public String userId;
        public String replyTime;
        public String memberLevelColor;
        public String seckillPrice;
        public String commentId;
        public String itemId;
        public String comment;
        public String itemUrl;
        public String vipUrl;
        public String commentReply;
        public String videoCoverImg;
        public int videoStatus;
        public String videoId;
        public int sellerSelected;
        public String vItemId;
        public int fxStatus;
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence here is the wire format and does not follow declaration order: sharePic
            // is first and buyTimes is fifteenth. The Parcel constructor must read every value in
            // this same sequence, so a new field goes in at matching positions in both methods,
            // for example at the end of each.
            dest.writeString(this.sharePic);
            dest.writeString(this.addTime);
            dest.writeString(this.buyerAvatar);
            dest.writeString(this.buyerTelnumber);
            dest.writeString(this.qrCode);
            // writeParcelable records the class name so readParcelable can find its CREATOR. A
            // null appendComment is written as a null marker and read back as null.
            dest.writeParcelable(this.appendComment, flags);
            dest.writeString(this.buyerId);
            dest.writeString(this.orderId);
            dest.writeString(this.orderUrl);
            dest.writeInt(this.score);
            dest.writeString(this.itemImg);
            dest.writeString(this.itemName);
            // String lists are written with a length prefix, and a null list reads back as null
            // through createStringArrayList.
            dest.writeStringList(this.commentImgs);
            dest.writeString(this.memberLevelImg);
            dest.writeString(this.buyTimes);
            dest.writeString(this.price);
            dest.writeInt(this.itemStatus);
            dest.writeString(this.buyerLevel);
            dest.writeStringList(this.imgs);
            // itemTags is declared as a List, but the read side builds it with
            // createTypedArrayList. A round-tripped copy therefore holds an ArrayList of ItemTag,
            // and imgs likewise comes back as an ArrayList.
            dest.writeTypedList(this.itemTags);
            dest.writeString(this.buyTime);
            dest.writeString(this.memberLevelName);
            dest.writeString(this.buyerName);
            dest.writeString(this.userId);
            dest.writeString(this.replyTime);
            dest.writeString(this.memberLevelColor);
            dest.writeString(this.seckillPrice);
            dest.writeString(this.commentId);
            dest.writeString(this.itemId);
            dest.writeString(this.comment);
            dest.writeString(this.sharePoster);
            dest.writeString(this.itemUrl);
            dest.writeString(this.vipUrl);
            dest.writeString(this.commentReply);
            dest.writeStringList(this.commentReplyImgs);
            dest.writeString(this.videoCoverImg);
            dest.writeInt(this.videoStatus);
            dest.writeString(this.videoId);
            dest.writeString(this.itemCommentForwardUrl);
            dest.writeInt(this.sellerSelected);
            dest.writeString(this.vItemId);
            dest.writeInt(this.fxStatus);
            dest.writeInt(this.hideReplyBtn);
            dest.writeInt(this.canShowSelectedBtn);
        }

        public Comment() { }

        /**
         * Mirrors writeToParcel value for value. Reading a wrong type or position, such as readInt
         * where a string was written, shifts all later fields.
         */
        protected Comment(Parcel in) {
            this.sharePic = in.readString();
            this.addTime = in.readString();
            this.buyerAvatar = in.readString();
            this.buyerTelnumber = in.readString();
            this.qrCode = in.readString();
            // The class loader lets readParcelable resolve the class name that writeParcelable
            // stored.
            this.appendComment = in.readParcelable(AppendComment.class.getClassLoader());
            this.buyerId = in.readString();
            this.orderId = in.readString();
            this.orderUrl = in.readString();
            this.score = in.readInt();
            this.itemImg = in.readString();
            this.itemName = in.readString();
            this.commentImgs = in.createStringArrayList();
            this.memberLevelImg = in.readString();
            this.buyTimes = in.readString();
            this.price = in.readString();
            this.itemStatus = in.readInt();
            this.buyerLevel = in.readString();
            this.imgs = in.createStringArrayList();
            // ItemTag.CREATOR builds each element, matching the writeTypedList call on the write
            // side.
            this.itemTags = in.createTypedArrayList(ItemTag.CREATOR);
            this.buyTime = in.readString();
            this.memberLevelName = in.readString();
            this.buyerName = in.readString();
            this.userId = in.readString();
            this.replyTime = in.readString();
            this.memberLevelColor = in.readString();
            this.seckillPrice = in.readString();
            this.commentId = in.readString();
            this.itemId = in.readString();
            this.comment = in.readString();
            this.sharePoster = in.readString();
            this.itemUrl = in.readString();
            this.vipUrl = in.readString();
            this.commentReply = in.readString();
            this.commentReplyImgs = in.createStringArrayList();
            this.videoCoverImg = in.readString();
            this.videoStatus = in.readInt();
            this.videoId = in.readString();
            this.itemCommentForwardUrl = in.readString();
            this.sellerSelected = in.readInt();
            this.vItemId = in.readString();
            this.fxStatus = in.readInt();
            this.hideReplyBtn = in.readInt();
            this.canShowSelectedBtn = in.readInt();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each Comment
         * entry.
         */
        public static final Creator<Comment> CREATOR = new Creator<Comment>() {
            @Override
            public Comment createFromParcel(Parcel source) {
                return new Comment(source);
            }

            @Override
            public Comment[] newArray(int size) {
                return new Comment[size];
            }
        };
    }

    /**
     * A single-string tag, parceled inside Comment through writeTypedList and rebuilt with this
     * CREATOR.
     */
    public static class ItemTag implements Parcelable {
        public String tagName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tagName);
        }

        public ItemTag() {
        }

        protected ItemTag(Parcel in) {
            this.tagName = in.readString();
        }

        public static final Creator<ItemTag> CREATOR = new Creator<ItemTag>() {
            @Override
            public ItemTag createFromParcel(Parcel source) {
                return new ItemTag(source);
            }

            @Override
            public ItemTag[] newArray(int size) {
                return new ItemTag[size];
            }
        };
    }

    /**
     * Its int and three strings are parceled in declaration order, and CrmCommentItem embeds it
     * with writeParcelable.
     */
    public static class SelectedCondition implements Parcelable {
        public int canSelected; // 是否满足精选前提条件 0不满足， 1满足
        public String wenan; // 条件未满足时的文案
        public String forwardUrl; // 选项按钮跳转路径
        public String btn; // 选项按钮文案

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order canSelected, wenan, forwardUrl, btn must match the Parcel
            // constructor below.
            dest.writeInt(this.canSelected);
            dest.writeString(this.wenan);
            dest.writeString(this.forwardUrl);
            dest.writeString(this.btn);
        }

        public SelectedCondition() {
        }

        protected SelectedCondition(Parcel in) {
            this.canSelected = in.readInt();
            this.wenan = in.readString();
            this.forwardUrl = in.readString();
            this.btn = in.readString();
        }

        public static final Creator<SelectedCondition> CREATOR = new Creator<SelectedCondition>() {
            @Override
            public SelectedCondition createFromParcel(Parcel source) {
                return new SelectedCondition(source);
            }

            @Override
            public SelectedCondition[] newArray(int size) {
                return new SelectedCondition[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a length, or -1 for a null list, and then each element's own
        // output without class names. The read side must therefore name the element CREATOR
        // explicitly.
        dest.writeTypedList(this.commentList);
        dest.writeTypedList(this.tabs);
        // Written with its class name, which the constructor resolves using SelectedCondition's
        // class loader.
        dest.writeParcelable(this.selectedCondition, flags);
        dest.writeInt(this.fxStatus);
    }

    public CrmCommentItem() {
    }

    /**
     * Reads the two lists, the condition and the flag in the same order writeToParcel wrote them.
     */
    protected CrmCommentItem(Parcel in) {
        // Comment.CREATOR and CommentTab.CREATOR rebuild each element. Using the wrong CREATOR
        // here would misread every value that follows.
        this.commentList = in.createTypedArrayList(Comment.CREATOR);
        this.tabs = in.createTypedArrayList(CommentTab.CREATOR);
        this.selectedCondition = in.readParcelable(SelectedCondition.class.getClassLoader());
        this.fxStatus = in.readInt();
    }

    public static final Creator<CrmCommentItem> CREATOR = new Creator<CrmCommentItem>() {
        @Override
        public CrmCommentItem createFromParcel(Parcel source) {
            return new CrmCommentItem(source);
        }

        @Override
        public CrmCommentItem[] newArray(int size) {
            return new CrmCommentItem[size];
        }
    };


    /**
     * A tab entry with three strings. isCurrent is a String, not a boolean, and is parceled as
     * given.
     */
    public static class CommentTab implements Parcelable {
        public String name;
        public String type;
        public String isCurrent;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order name, type, isCurrent is shared with the Parcel constructor and must
            // change there too.
            dest.writeString(this.name);
            dest.writeString(this.type);
            dest.writeString(this.isCurrent);
        }

        public CommentTab() {
        }

        protected CommentTab(Parcel in) {
            this.name = in.readString();
            this.type = in.readString();
            this.isCurrent = in.readString();
        }

        public static final Creator<CommentTab> CREATOR = new Creator<CommentTab>() {
            @Override
            public CommentTab createFromParcel(Parcel source) {
                return new CommentTab(source);
            }

            @Override
            public CommentTab[] newArray(int size) {
                return new CommentTab[size];
            }
        };
    }


}
