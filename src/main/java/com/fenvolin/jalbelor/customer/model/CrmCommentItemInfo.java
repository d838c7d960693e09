/*
 * Holds one product-linked comment entry: two count strings, an optional nested Item, an extra
 * info string and an int status flag. Both the outer class and Item implement Parcelable, so the
 * entry can be passed between Android components. Each side writes its fields one by one. Each
 * Parcel constructor reads them back in exactly the order its writeToParcel wrote them, and that
 * shared order is the only thing keeping the fields aligned.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmCommentItemInfo implements Parcelable{

    public String commentNum;
    public String experienceNum;
    public Item item;
    public String extendInfo;
    public int fxStatus;

    /**
     * Product card inside the entry: link, price, status, id, title and head image, all kept as
     * Strings, so nothing here parses numbers.
     */
    public static class Item implements Parcelable{
        public String h5Url;
        public String price;
        public String itemStatus;
        public String id;
        public String title;
        public String imgHead;

        public Item() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null field is written as a null marker and read back as null, so any of these
            // strings may be absent after a round trip.
            dest.writeString(this.h5Url);
            dest.writeString(this.price);
            dest.writeString(this.itemStatus);
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.imgHead);
        }

        protected Item(Parcel in) {
            this.h5Url = in.readString();
            this.price = in.readString();
            this.itemStatus = in.readString();
            this.id = in.readString();
            this.title = in.readString();
            this.imgHead = in.readString();
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

    }

    public CrmCommentItemInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentNum);
        dest.writeString(this.experienceNum);
        // writeParcelable records Item's class name before its fields; a null item writes only a
        // null marker, and the read below restores null.
        dest.writeParcelable(this.item, flags);
        dest.writeString(this.extendInfo);
        dest.writeInt(this.fxStatus);
    }

    protected CrmCommentItemInfo(Parcel in) {
        this.commentNum = in.readString();
        this.experienceNum = in.readString();
        // Item's class loader is passed so the class name written above can be resolved back to
        // Item when the parcel is read.
        this.item = in.readParcelable(Item.class.getClassLoader());
        this.extendInfo = in.readString();
        this.fxStatus = in.readInt();
    }

    public static final Creator<CrmCommentItemInfo> CREATOR = new Creator<CrmCommentItemInfo>() {
        @Override
        public CrmCommentItemInfo createFromParcel(Parcel source) {
            return new CrmCommentItemInfo(source);
        }

        @Override
        public CrmCommentItemInfo[] newArray(int size) {
            return new CrmCommentItemInfo[size];
        }
    };
}
