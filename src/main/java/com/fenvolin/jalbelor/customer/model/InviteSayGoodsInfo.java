/*
 * Carries a list of goods items and one ForwardUrl, and all three classes can write themselves to
 * an Android Parcel and rebuild from one. The outer writeToParcel writes the item list as a typed
 * list, which calls each InviteGoodItem's own writeToParcel. It then writes the ForwardUrl as a
 * Parcelable together with its class name. The outer Parcel constructor reads both back in the
 * same order, through InviteGoodItem.CREATOR and ForwardUrl's class loader.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InviteSayGoodsInfo implements Parcelable {

    public ArrayList<InviteGoodItem> data;

    public ForwardUrl forwardUrl;

    /**
     * Its seven fields are written as six strings and then a string list, and the Parcel
     * constructor reads them in that sequence, so adding or moving a field means changing both
     * methods together.
     */
    public static class InviteGoodItem implements Parcelable {
        public String itemId;
        public String itemName;
        public String itemImg;
        public String xindeStr;
        public String unwriteNum;
        public String soldStr;
        public ArrayList<String> imgs;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.itemId);
            dest.writeString(this.itemName);
            dest.writeString(this.itemImg);
            dest.writeString(this.xindeStr);
            dest.writeString(this.unwriteNum);
            dest.writeString(this.soldStr);
            // A null imgs list is written as a null marker, and createStringArrayList returns it
            // as null rather than as an empty list.
            dest.writeStringList(this.imgs);
        }

        public InviteGoodItem() {
        }

        protected InviteGoodItem(Parcel in) {
            this.itemId = in.readString();
            this.itemName = in.readString();
            this.itemImg = in.readString();
            this.xindeStr = in.readString();
            this.unwriteNum = in.readString();
            this.soldStr = in.readString();
            this.imgs = in.createStringArrayList();
        }

        public static final Parcelable.Creator<InviteGoodItem> CREATOR = new Parcelable.Creator<InviteGoodItem>() {
            @Override
            public InviteGoodItem createFromParcel(Parcel source) {
                return new InviteGoodItem(source);
            }

            @Override
            public InviteGoodItem[] newArray(int size) {
                return new InviteGoodItem[size];
            }
        };
    }

    /**
     * Written as two strings, forwardUrl then title; the read order in the Parcel constructor must
     * match this write order.
     */
    public static class ForwardUrl implements Parcelable {
        public String forwardUrl;
        public String title;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.forwardUrl);
            dest.writeString(this.title);
        }

        public ForwardUrl() {
        }

        protected ForwardUrl(Parcel in) {
            this.forwardUrl = in.readString();
            this.title = in.readString();
        }

        public static final Parcelable.Creator<ForwardUrl> CREATOR = new Parcelable.Creator<ForwardUrl>() {
            @Override
            public ForwardUrl createFromParcel(Parcel source) {
                return new ForwardUrl(source);
            }

            @Override
            public ForwardUrl[] newArray(int size) {
                return new ForwardUrl[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores each item without its class name, so createTypedArrayList must be
        // given InviteGoodItem.CREATOR to rebuild the items.
        dest.writeTypedList(this.data);
        dest.writeParcelable(this.forwardUrl, flags);
    }

    public InviteSayGoodsInfo() {
    }

    protected InviteSayGoodsInfo(Parcel in) {
        this.data = in.createTypedArrayList(InviteGoodItem.CREATOR);
        // readParcelable reads the class name that writeParcelable stored, and it returns null if
        // forwardUrl was null when written.
        this.forwardUrl = in.readParcelable(ForwardUrl.class.getClassLoader());
    }

    public static final Parcelable.Creator<InviteSayGoodsInfo> CREATOR = new Parcelable.Creator<InviteSayGoodsInfo>() {
        @Override
        public InviteSayGoodsInfo createFromParcel(Parcel source) {
            return new InviteSayGoodsInfo(source);
        }

        @Override
        public InviteSayGoodsInfo[] newArray(int size) {
            return new InviteSayGoodsInfo[size];
        }
    };
}
