/*
 * Carries the data for a repurchase greeting overlay between Android components by flattening it
 * into a Parcel and rebuilding it from one. The outer object writes thirteen strings and then two
 * typed lists, one of GoodItem and one of ShareModel. Its Parcel constructor reads them back in
 * that same order. Each nested type flattens its own strings the same way and is rebuilt through
 * its CREATOR. A Parcel carries no field names, so each class's writeToParcel and Parcel
 * constructor must keep identical order and types, or every later field shifts.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 复购祝福浮层信息
 */
public class CrmRegularSayLayerInfo implements Parcelable {
    /**
     * Kept as a String like every other scalar here, so it is passed through without parsing. A
     * null value survives the round trip because writeString and readString both carry null.
     */
    public String buyCount;
    public String sayId;
    /** 平台快店logo */
    public String shopLogo;
    /** 买手品牌名称 */
    public String memberName;
    /** 卖家名 */
    public String shopName;
    /** 榜单排名 */
    public String rankNumber;
    /** 买手昵称 */
    public String buyerName;
    /** 买手小店Url */
    public String shopUrl;
    /** 返点比例 */
    public String backRate;
    public String content;
    /** 买手品牌标记 */
    public String memberIcon;
    /** 买手头像 */
    public String buyerImg;
    /** 颜色标记 */
    public String memberColor;
    /** 商品信息 */
    public ArrayList<GoodItem> itemInfos;
    /**
     * May be null: writeTypedList records a null list, and createTypedArrayList then returns null
     * rather than an empty list.
     */
    public ArrayList<ShareModel> shareModels;

    /**
     * Leaves every field null so callers can fill the public fields directly.
     */
    public CrmRegularSayLayerInfo() {
    }

    /**
     * One share entry, flattened as four strings in declaration order.
     */
    public static class ShareModel implements Parcelable {
        public String forwardUrl;
        public String icon;
        public String title;
        public String type;

        public ShareModel() {
        }

        /**
         * Reads must follow the writeToParcel order exactly: forwardUrl, icon, title, type.
         */
        protected ShareModel(Parcel in) {
            forwardUrl = in.readString();
            icon = in.readString();
            title = in.readString();
            type = in.readString();
        }

        /**
         * Android looks up this static field by name to rebuild instances, and the outer Parcel
         * constructor passes it to createTypedArrayList to read each share entry.
         */
        public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
            @Override
            public ShareModel createFromParcel(Parcel in) {
                return new ShareModel(in);
            }

            @Override
            public ShareModel[] newArray(int size) {
                return new ShareModel[size];
            }
        };

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(forwardUrl);
            parcel.writeString(icon);
            parcel.writeString(title);
            parcel.writeString(type);
        }
    }

    /**
     * In source, writeToParcel comes before the Parcel constructor, but only the order of calls
     * inside them matters: itemImg, itemPrice, itemId.
     */
    public static class GoodItem implements Parcelable {
        /** 商品图片 */
        public String itemImg;
        /** 商品价格 */
        public String itemPrice;
        /** 商品ID */
        public String itemId;

        public GoodItem() {
        }

        public static final Creator<GoodItem> CREATOR = new Creator<GoodItem>() {
            @Override
            public GoodItem createFromParcel(Parcel in) {
                return new GoodItem(in);
            }

            @Override
            public GoodItem[] newArray(int size) {
                return new GoodItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(itemImg);
            parcel.writeString(itemPrice);
            parcel.writeString(itemId);
        }


        protected GoodItem(Parcel in) {
            itemImg = in.readString();
            itemPrice = in.readString();
            itemId = in.readString();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used here. The lists are written with writeTypedList, which stores
     * each element's fields without a class name, so the reader must supply the matching element
     * CREATOR.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(buyCount);
        parcel.writeString(sayId);
        parcel.writeString(shopLogo);
        parcel.writeString(memberName);
        parcel.writeString(shopName);
        parcel.writeString(rankNumber);
        parcel.writeString(buyerName);
        parcel.writeString(shopUrl);
        parcel.writeString(backRate);
        parcel.writeString(content);
        parcel.writeString(memberIcon);
        parcel.writeString(buyerImg);
        parcel.writeString(memberColor);
        parcel.writeTypedList(itemInfos);
        parcel.writeTypedList(shareModels);
    }

    /**
     * Reads in writeToParcel order. The last two reads pass GoodItem.CREATOR and
     * ShareModel.CREATOR, matching the element types written.
     */
    protected CrmRegularSayLayerInfo(Parcel in) {
        buyCount = in.readString();
        sayId = in.readString();
        shopLogo = in.readString();
        memberName = in.readString();
        shopName = in.readString();
        rankNumber = in.readString();
        buyerName = in.readString();
        shopUrl = in.readString();
        backRate = in.readString();
        content = in.readString();
        memberIcon = in.readString();
        buyerImg = in.readString();
        memberColor = in.readString();
        itemInfos = in.createTypedArrayList(GoodItem.CREATOR);
        shareModels = in.createTypedArrayList(ShareModel.CREATOR);
    }

    /**
     * Rebuilds the whole overlay, including both nested lists, from a parcel written by
     * writeToParcel.
     */
    public static final Creator<CrmRegularSayLayerInfo> CREATOR = new Creator<CrmRegularSayLayerInfo>() {
        @Override
        public CrmRegularSayLayerInfo createFromParcel(Parcel in) {
            return new CrmRegularSayLayerInfo(in);
        }

        @Override
        public CrmRegularSayLayerInfo[] newArray(int size) {
            return new CrmRegularSayLayerInfo[size];
        }
    };
}
