/*
 * Models a page of customer experience posts for display and for passing between Android
 * components. The top level carries a typed list of Experience entries, an optional Invitation
 * card, a button label with its forward link, and a blank image URL. Each Experience nests an
 * Author, an OrderItem, a picture list and a ShareInfo. All six classes are Parcelable; nested
 * single objects go through writeParcelable and come back through readParcelable with their own
 * class loader. Each Parcel constructor must read in exactly the order its writeToParcel wrote.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CrmExperienceInfo implements Parcelable {

    /**
     * Null is kept as null across a parcel round trip, because writeTypedList writes -1 and
     * createTypedArrayList returns null for it.
     */
    public ArrayList<Experience> experienceList;
    public Invitation invitation;       // 邀请click卡片
    public String buttonStr;        // cell底部按钮
    public String buttonForwardUrl;
    public String blankImgUrl;

    /**
     * Poster shown on an experience: nickname, user id, head image, introduction text and an icon
     * URL, all strings in a fixed order.
     */
    public static class Author implements Parcelable {
        public String nickName;    // 昵称
        public String userId;      // userId
        public String headUrl;     // 头像
        public String introduction;// vip介绍
        public String vipUrl;      // VipIcon

        public Author() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.nickName);
            dest.writeString(this.userId);
            dest.writeString(this.headUrl);
            dest.writeString(this.introduction);
            dest.writeString(this.vipUrl);
        }

        protected Author(Parcel in) {
            this.nickName = in.readString();
            this.userId = in.readString();
            this.headUrl = in.readString();
            this.introduction = in.readString();
            this.vipUrl = in.readString();
        }

        public static final Creator<Author> CREATOR = new Creator<Author>() {
            @Override
            public Author createFromParcel(Parcel source) {
                return new Author(source);
            }

            @Override
            public Author[] newArray(int size) {
                return new Author[size];
            }
        };
    }

    /**
     * Linked product of an experience. Its status is an int here, unlike the String status of
     * CrmCommentItemInfo.Item, so the two cannot share a layout.
     */
    public static class OrderItem implements Parcelable {
        public String id;
        public String title;
        public String price;
        public String imgHead;
        public String h5Url;
        /**
         * Written with writeInt, so it cannot be null and defaults to 0 when unset.
         */
        public int itemStatus;

        public OrderItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.price);
            dest.writeString(this.imgHead);
            dest.writeString(this.h5Url);
            dest.writeInt(this.itemStatus);
        }

        protected OrderItem(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.price = in.readString();
            this.imgHead = in.readString();
            this.h5Url = in.readString();
            this.itemStatus = in.readInt();
        }

        public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
            @Override
            public OrderItem createFromParcel(Parcel source) {
                return new OrderItem(source);
            }

            @Override
            public OrderItem[] newArray(int size) {
                return new OrderItem[size];
            }
        };
    }

    /**
     * One experience post. Its writeToParcel order differs from the field declaration order, so
     * the constructor follows the write order, not the declarations.
     */
    public static class Experience implements Parcelable {
        public Author author;
        public String buyTimes;        // 用户购买数量
        public String id;
        public OrderItem item;         // 关联商品
        public String title;           // 标题
        public String description;     // 文字描述
        public ArrayList<String> pics; // 图片小图列表
        public String memberLevelImg;
        /**
         * Written first in the parcel, ahead of every string and nested object.
         */
        public int recommendValue;         // 推荐态度

        public String createTime;      // 创建时间
        public ShareInfo shareInfo;
        public String addFeedUrl;
        public String sharePostUrl;

        public Experience() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order: recommendValue, memberLevelImg, author, buyTimes, description, item, title,
            // pics, createTime, shareInfo, addFeedUrl, sharePostUrl, id. The constructor reads the
            // same sequence.
            dest.writeInt(this.recommendValue);
            dest.writeString(this.memberLevelImg);
            // Nested objects are written with their class name, so a null author, item or
            // shareInfo survives as null.
            dest.writeParcelable(this.author, flags);
            dest.writeString(this.buyTimes);
            dest.writeString(this.description);
            dest.writeParcelable(this.item, flags);
            dest.writeString(this.title);
            // writeStringList writes a count and each string; createStringArrayList below returns
            // null when the list was null.
            dest.writeStringList(this.pics);
            dest.writeString(this.createTime);
            dest.writeParcelable(this.shareInfo, flags);
            dest.writeString(this.addFeedUrl);
            dest.writeString(this.sharePostUrl);
            dest.writeString(this.id);
        }

        protected Experience(Parcel in) {
            this.recommendValue = in.readInt();
            this.memberLevelImg = in.readString();
            // Each nested read passes the nested class's loader so the class name written by
            // writeParcelable resolves.
            this.author = in.readParcelable(Author.class.getClassLoader());
            this.buyTimes = in.readString();
            this.description = in.readString();
            this.item = in.readParcelable(OrderItem.class.getClassLoader());
            this.title = in.readString();
            this.pics = in.createStringArrayList();
            this.createTime = in.readString();
            this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
            this.addFeedUrl = in.readString();
            this.sharePostUrl = in.readString();
            this.id = in.readString();
        }

        public static final Creator<Experience> CREATOR = new Creator<Experience>() {
            @Override
            public Experience createFromParcel(Parcel source) {
                return new Experience(source);
            }

            @Override
            public Experience[] newArray(int size) {
                return new Experience[size];
            }
        };
    }

    /**
     * Share card data: image, URL, content and title, written and read in that order.
     */
    public static class ShareInfo implements Parcelable {
        public String image;
        public String url;
        public String content;
        public String title;

        public ShareInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.image);
            dest.writeString(this.url);
            dest.writeString(this.content);
            dest.writeString(this.title);
        }

        protected ShareInfo(Parcel in) {
            this.image = in.readString();
            this.url = in.readString();
            this.content = in.readString();
            this.title = in.readString();
        }

        public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
            @Override
            public ShareInfo createFromParcel(Parcel source) {
                return new ShareInfo(source);
            }

            @Override
            public ShareInfo[] newArray(int size) {
                return new ShareInfo[size];
            }
        };

    }

    /**
     * Invitation card at the top level: title, description, image and URL, written and read in
     * that order.
     */
    public static class Invitation implements Parcelable {
        public String title;
        public String description;
        public String image;
        public String url;

        public Invitation() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeString(this.image);
            dest.writeString(this.url);
        }

        protected Invitation(Parcel in) {
            this.title = in.readString();
            this.description = in.readString();
            this.image = in.readString();
            this.url = in.readString();
        }

        public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {
            @Override
            public Invitation createFromParcel(Parcel source) {
                return new Invitation(source);
            }

            @Override
            public Invitation[] newArray(int size) {
                return new Invitation[size];
            }
        };
    }

    public CrmExperienceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Top-level order is experience list, invitation, button label, button link, blank image
        // URL; the constructor below reads the same five fields in the same order.
        dest.writeTypedList(this.experienceList);
        dest.writeParcelable(this.invitation, flags);
        dest.writeString(this.buttonStr);
        dest.writeString(this.buttonForwardUrl);
        dest.writeString(this.blankImgUrl);
    }

    protected CrmExperienceInfo(Parcel in) {
        this.experienceList = in.createTypedArrayList(Experience.CREATOR);
        // Reads the invitation through its own class loader, so a null invitation written above
        // comes back as null.
        this.invitation = in.readParcelable(Invitation.class.getClassLoader());
        this.buttonStr = in.readString();
        this.buttonForwardUrl = in.readString();
        this.blankImgUrl = in.readString();
    }

    public static final Creator<CrmExperienceInfo> CREATOR = new Creator<CrmExperienceInfo>() {
        @Override
        public CrmExperienceInfo createFromParcel(Parcel source) {
            return new CrmExperienceInfo(source);
        }

        @Override
        public CrmExperienceInfo[] newArray(int size) {
            return new CrmExperienceInfo[size];
        }
    };
}
