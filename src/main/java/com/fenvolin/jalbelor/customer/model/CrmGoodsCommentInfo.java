/*
 * Models a page of goods comments as Parcelable types that can be put into an Android Parcel and
 * rebuilt: a list of Comment records, a list of CommentTab entries, an int selection and an
 * optional CommentBanner. Each class writes its fields in a fixed sequence in writeToParcel, and
 * its protected Parcel constructor reads them back in that same sequence. The nested lists go
 * through writeTypedList and createTypedArrayList, which call each element's own writeToParcel and
 * CREATOR. A change to one side of a pair must be mirrored on the other, or later fields are read
 * from the wrong bytes.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CrmGoodsCommentInfo implements Parcelable {
    public ArrayList<Comment> commentList;
    public ArrayList<CommentTab> tabs;
    public int selectedType;
    public CommentBanner adData;

    public CrmGoodsCommentInfo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two nullable strings, written and read as imgUrl and then forwardUrl.
     */
    public static class CommentBanner implements Parcelable {
        public String imgUrl;
        public String forwardUrl;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imgUrl);
            dest.writeString(this.forwardUrl);
        }

        public CommentBanner(){

        }

        protected CommentBanner(Parcel in) {
            this.imgUrl = in.readString();
            this.forwardUrl = in.readString();
        }

        public static final Creator<CommentBanner> CREATOR = new Creator<CommentBanner>() {
            @Override
            public CommentBanner createFromParcel(Parcel source) {
                return new CommentBanner(source);
            }

            @Override
            public CommentBanner[] newArray(int size) {
                return new CommentBanner[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Three string fields. isCurrent is kept as a string rather than a boolean, so its parcel form
     * is whatever text it holds, null included.
     */
    public static class CommentTab implements Parcelable {
        public String name;
        public String type;
        public String isCurrent;

        public CommentTab() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.type);
            dest.writeString(this.isCurrent);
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

    /**
     * The widest record here, mixing plain strings and ints with two string lists, a typed ItemTag
     * list and one nested AppendComment parcelable. Its parcel layout is the exact sequence in
     * writeToParcel, which the Parcel constructor repeats read for read.
     */
    public static class Comment implements Parcelable {
        public String buyerAvatar;
        public String buyerId;
        public String buyerName;
        public String memberLevelImg;
        public String commentReply;
        public String commentId;
        public String buyerTelnumber;
        public String buyTimes;
        public String itemImg;
        public String orderId;
        public ArrayList<String> commentImgs;
        public String itemName;
        public List<ItemTag> itemTags;
        public String comment;
        public String addTime;
        /**
         * Declared here, but in the parcel it sits after itemUrl; the wire order is set by
         * writeToParcel and the constructor, not by the order of declarations.
         */
        public String orderUrl;
        public AppendComment appendComment;
        public int score;
        public String itemPrice;
        public String vipUrl;
        public String itemId;
        public String itemUrl;
        public int itemStatus;
        public String sharePoster;
        public ArrayList<String> commentReplyImgs;
        public int hideReplyBtn;
        public int hidesharePosterStatus;
        public String videoCoverImg;
        public int videoStatus;
        public String videoId;
        public String forwardUrl;
        public int sellerSelected;
        public int canShowSelectedBtn;
        public String vItemId;

        public Comment() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.buyerAvatar);
            dest.writeString(this.buyerId);
            dest.writeString(this.buyerName);
            dest.writeString(this.memberLevelImg);
            dest.writeString(this.commentReply);
            dest.writeString(this.commentId);
            dest.writeString(this.buyerTelnumber);
            dest.writeString(this.buyTimes);
            dest.writeString(this.itemImg);
            dest.writeString(this.orderId);
            // writeStringList writes a length and then each string; a null list is written as
            // length -1, which createStringArrayList turns back into null rather than an empty
            // list.
            dest.writeStringList(this.commentImgs);
            dest.writeString(this.itemName);
            // itemTags is typed as List but comes back from createTypedArrayList as an ArrayList;
            // each element goes through ItemTag.writeToParcel, and a null list round-trips as
            // null.
            dest.writeTypedList(this.itemTags);
            dest.writeString(this.comment);
            dest.writeString(this.addTime);
            // The nested comment is stored behind its class name, so a null appendComment reads
            // back as null.
            dest.writeParcelable(this.appendComment, flags);
            dest.writeInt(this.score);
            dest.writeString(this.itemPrice);
            dest.writeString(this.vipUrl);
            dest.writeString(this.itemId);
            dest.writeString(this.itemUrl);
            dest.writeString(this.orderUrl);
            dest.writeInt(this.itemStatus);
            dest.writeString(this.sharePoster);
            dest.writeStringList(this.commentReplyImgs);
            dest.writeInt(this.hideReplyBtn);
            dest.writeInt(this.hidesharePosterStatus);
            dest.writeString(this.videoCoverImg);
            dest.writeInt(this.videoStatus);
            dest.writeString(this.videoId);
            dest.writeString(this.forwardUrl);
            dest.writeInt(this.sellerSelected);
            dest.writeInt(this.canShowSelectedBtn);
            dest.writeString(this.vItemId);
        }

        /**
         * Reads in exactly the order writeToParcel wrote. For example, reading score before
         * appendComment would consume bytes that belong to appendComment and shift every field
         * after it.
         */
        protected Comment(Parcel in) {
            this.buyerAvatar = in.readString();
            this.buyerId = in.readString();
            this.buyerName = in.readString();
            this.memberLevelImg = in.readString();
            this.commentReply = in.readString();
            this.commentId = in.readString();
            this.buyerTelnumber = in.readString();
            this.buyTimes = in.readString();
            this.itemImg = in.readString();
            this.orderId = in.readString();
            this.commentImgs = in.createStringArrayList();
            this.itemName = in.readString();
            this.itemTags = in.createTypedArrayList(ItemTag.CREATOR);
            this.comment = in.readString();
            this.addTime = in.readString();
            // AppendComment's class loader is needed to resolve the class name stored by
            // writeParcelable.
            this.appendComment = in.readParcelable(AppendComment.class.getClassLoader());
            this.score = in.readInt();
            this.itemPrice = in.readString();
            this.vipUrl = in.readString();
            this.itemId = in.readString();
            this.itemUrl = in.readString();
            // Read after itemUrl to match the position where writeToParcel emitted it.
            this.orderUrl = in.readString();
            this.itemStatus = in.readInt();
            this.sharePoster = in.readString();
            this.commentReplyImgs = in.createStringArrayList();
            this.hideReplyBtn = in.readInt();
            this.hidesharePosterStatus = in.readInt();
            this.videoCoverImg = in.readString();
            this.videoStatus = in.readInt();
            this.videoId = in.readString();
            this.forwardUrl = in.readString();
            this.sellerSelected = in.readInt();
            this.canShowSelectedBtn = in.readInt();
            this.vItemId = in.readString();
        }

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
     * One nullable string; its CREATOR is also what rebuilds Comment.itemTags.
     */
    public static class ItemTag implements Parcelable {
        public String tagName;

        public ItemTag() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tagName);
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null lists are encoded as -1 and rebuilt as null, so code that reads commentList and
        // tabs must handle null as well as empty.
        dest.writeTypedList(this.commentList);
        dest.writeTypedList(this.tabs);
        dest.writeInt(this.selectedType);
        dest.writeParcelable(this.adData, flags);
    }

    protected CrmGoodsCommentInfo(Parcel in) {
        // Comment.CREATOR builds each element, so every Comment read here goes through that
        // constructor's long field sequence.
        this.commentList = in.createTypedArrayList(Comment.CREATOR);
        this.tabs = in.createTypedArrayList(CommentTab.CREATOR);
        this.selectedType = in.readInt();
        // adData may be absent; a null banner written by writeParcelable comes back as null.
        this.adData = in.readParcelable(CommentBanner.class.getClassLoader());
    }

    public static final Creator<CrmGoodsCommentInfo> CREATOR = new Creator<CrmGoodsCommentInfo>() {
        @Override
        public CrmGoodsCommentInfo createFromParcel(Parcel source) {
            return new CrmGoodsCommentInfo(source);
        }

        @Override
        public CrmGoodsCommentInfo[] newArray(int size) {
            return new CrmGoodsCommentInfo[size];
        }
    };
}
