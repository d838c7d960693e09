/*
 * A Parcelable value object: the outer class holds several strings, a list of nested item objects
 * and one flag, and the nested class holds one item's strings, ints and a selection flag. Both
 * classes serialize field by field into an Android Parcel. The write order in each writeToParcel
 * must match the read order in the matching Parcel constructor, because a Parcel stores no field
 * names. The outer list is written with writeTypedList and rebuilt through the nested class's
 * CREATOR.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CrmBuySmsInfo implements Parcelable {

    public String messageProtocolTitle;
    public String messageProtocolUrl;
    public String shopId;
    public String sourceId;
    public String adForwardUrl;
    public String adImg;
    public String versionId;
    public ArrayList<CrmBuySmsItem> itemInfos;
    public boolean checkMall;

    /**
     * One element of itemInfos; it is parcelled on its own and also as part of the outer list.
     */
    public static class CrmBuySmsItem implements Parcelable {
        public String itemId;
        public String messagePerPrice;
        public String priceStr;
        public String times;
        public String itemSkuId;
        public String price;
        public int selectedItem;
        public String num;
        public int showDiscount;
        public int showRecommend;
        public String desc;
        public boolean isSelect;
        public String discountRate;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in a fixed order that readFromParcel and the Parcel constructor
            // must follow; reordering one side silently shifts every later value into the wrong
            // field.
            dest.writeString(this.itemId);
            dest.writeString(this.messagePerPrice);
            dest.writeString(this.priceStr);
            dest.writeString(this.times);
            dest.writeString(this.itemSkuId);
            dest.writeString(this.price);
            dest.writeInt(this.selectedItem);
            dest.writeString(this.num);
            dest.writeInt(this.showDiscount);
            dest.writeInt(this.showRecommend);
            dest.writeString(this.desc);
            // The boolean goes out as byte 1 or 0; the readers treat any nonzero byte as true.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            dest.writeString(this.discountRate);
        }

        public CrmBuySmsItem() {
        }

        /**
         * Refills an existing instance from a Parcel with the same sequence the constructor uses,
         * so both readers must change together when a field is added.
         */
        public void readFromParcel(Parcel source) {
            this.itemId = source.readString();
            this.messagePerPrice = source.readString();
            this.priceStr = source.readString();
            this.times = source.readString();
            this.itemSkuId = source.readString();
            this.price = source.readString();
            this.selectedItem = source.readInt();
            this.num = source.readString();
            this.showDiscount = source.readInt();
            this.showRecommend = source.readInt();
            this.desc = source.readString();
            this.isSelect = source.readByte() != 0;
            this.discountRate = source.readString();
        }

        /**
         * Called by CREATOR to build a new item straight from the Parcel.
         */
        protected CrmBuySmsItem(Parcel in) {
            this.itemId = in.readString();
            this.messagePerPrice = in.readString();
            this.priceStr = in.readString();
            this.times = in.readString();
            this.itemSkuId = in.readString();
            this.price = in.readString();
            this.selectedItem = in.readInt();
            this.num = in.readString();
            this.showDiscount = in.readInt();
            this.showRecommend = in.readInt();
            this.desc = in.readString();
            this.isSelect = in.readByte() != 0;
            this.discountRate = in.readString();
        }

        /**
         * Used by the framework, and by createTypedArrayList in the outer class, to rebuild items
         * and arrays of them.
         */
        public static final Creator<CrmBuySmsItem> CREATOR = new Creator<CrmBuySmsItem>() {
            @Override
            public CrmBuySmsItem createFromParcel(Parcel source) {
                return new CrmBuySmsItem(source);
            }

            @Override
            public CrmBuySmsItem[] newArray(int size) {
                return new CrmBuySmsItem[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageProtocolTitle);
        dest.writeString(this.messageProtocolUrl);
        dest.writeString(this.shopId);
        dest.writeString(this.sourceId);
        dest.writeString(this.adForwardUrl);
        dest.writeString(this.adImg);
        dest.writeString(this.versionId);
        // Writes the list size, then each item through its own writeToParcel; a null list is
        // written as size -1 and reads back as null.
        dest.writeTypedList(this.itemInfos);
        // Boxed and written with a type tag, so the reader must use readValue rather than readInt
        // or readByte.
        dest.writeValue(this.checkMall);
    }

    public CrmBuySmsInfo() {
    }

    protected CrmBuySmsInfo(Parcel in) {
        this.messageProtocolTitle = in.readString();
        this.messageProtocolUrl = in.readString();
        this.shopId = in.readString();
        this.sourceId = in.readString();
        this.adForwardUrl = in.readString();
        this.adImg = in.readString();
        this.versionId = in.readString();
        // Needs the nested CREATOR to turn each entry back into an item object.
        this.itemInfos = in.createTypedArrayList(CrmBuySmsItem.CREATOR);
        // The cast and unboxing rely on writeToParcel always having written a Boolean here.
        this.checkMall = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract so that the framework can recreate this class from a
     * Parcel.
     */
    public static final Parcelable.Creator<CrmBuySmsInfo> CREATOR = new Parcelable.Creator<CrmBuySmsInfo>() {
        @Override
        public CrmBuySmsInfo createFromParcel(Parcel source) {
            return new CrmBuySmsInfo(source);
        }

        @Override
        public CrmBuySmsInfo[] newArray(int size) {
            return new CrmBuySmsInfo[size];
        }
    };
}
