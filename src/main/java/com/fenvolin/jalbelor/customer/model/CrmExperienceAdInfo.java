/*
 * Models an advertising slot for reviews: a list of product tiles, an item count and a list of
 * banners, each element a small Parcelable class. The outer writeToParcel and Parcel constructor
 * handle both collections as typed lists tied to the nested CREATORs, with the int count written
 * between them. The read order must mirror the write order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 评价广告位info
 */
public class CrmExperienceAdInfo implements Parcelable {

    public ArrayList<AdItem> imgs;
    /**
     * Stored separately from imgs, so it is not taken from that list's size and may differ from
     * it.
     */
    public int itemNum;
    public ArrayList<AdBanner> banners;

    /**
     * One product tile: item id, name and image, written and read in that order.
     */
    public static class AdItem implements Parcelable {
        public String itemId;
        public String itemName;
        public String img;

        public AdItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.itemId);
            dest.writeString(this.itemName);
            dest.writeString(this.img);
        }

        protected AdItem(Parcel in) {
            this.itemId = in.readString();
            this.itemName = in.readString();
            this.img = in.readString();
        }

        public static final Creator<AdItem> CREATOR = new Creator<AdItem>() {
            @Override
            public AdItem createFromParcel(Parcel source) {
                return new AdItem(source);
            }

            @Override
            public AdItem[] newArray(int size) {
                return new AdItem[size];
            }
        };

    }

    /**
     * One banner: an image and the URL it forwards to, written and read in that order.
     */
    public static class AdBanner implements Parcelable {
        public String img;
        public String forwardUrl;

        public AdBanner() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img);
            dest.writeString(this.forwardUrl);
        }

        protected AdBanner(Parcel in) {
            this.img = in.readString();
            this.forwardUrl = in.readString();
        }

        public static final Creator<AdBanner> CREATOR = new Creator<AdBanner>() {
            @Override
            public AdBanner createFromParcel(Parcel source) {
                return new AdBanner(source);
            }

            @Override
            public AdBanner[] newArray(int size) {
                return new AdBanner[size];
            }
        };
    }

    public CrmExperienceAdInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed lists write a count and then each element without its class name; a null list is
        // written as -1 and read back as null.
        dest.writeTypedList(this.imgs);
        dest.writeInt(this.itemNum);
        dest.writeTypedList(this.banners);
    }

    protected CrmExperienceAdInfo(Parcel in) {
        // Each CREATOR must match the element type written at the same position; swapping imgs and
        // banners here would read banner data with AdItem's three-string layout.
        this.imgs = in.createTypedArrayList(AdItem.CREATOR);
        this.itemNum = in.readInt();
        this.banners = in.createTypedArrayList(AdBanner.CREATOR);
    }

    public static final Creator<CrmExperienceAdInfo> CREATOR = new Creator<CrmExperienceAdInfo>() {
        @Override
        public CrmExperienceAdInfo createFromParcel(Parcel source) {
            return new CrmExperienceAdInfo(source);
        }

        @Override
        public CrmExperienceAdInfo[] newArray(int size) {
            return new CrmExperienceAdInfo[size];
        }
    };
}
