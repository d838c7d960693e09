/*
 * Carries exhibit data as a tree of Parcelables: CrmMainExhibitData holds an AdData, which holds
 * an AppBanner and an AppSphere, and each of those holds a list of AdDataItem entries. Writing a
 * node writes its children in place, so a whole tree travels in one Parcel and is rebuilt top-down
 * by each CREATOR. Every class keeps its write order and both read paths, readFromParcel and the
 * protected Parcel constructor, in step.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CrmMainExhibitData implements Parcelable {

    /**
     * May be null; writeParcelable then records null and both readers restore null.
     */
    public AdData data;

    public CrmMainExhibitData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public void readFromParcel(Parcel source) {
        // The AdData class loader lets readParcelable load the class whose name writeParcelable
        // stored in the parcel.
        this.data = source.readParcelable(AdData.class.getClassLoader());
    }

    /**
     * Called by CREATOR; reads the single AdData exactly as readFromParcel does.
     */
    protected CrmMainExhibitData(Parcel in) {
        this.data = in.readParcelable(AdData.class.getClassLoader());
    }

    public static final Creator<CrmMainExhibitData> CREATOR = new Creator<CrmMainExhibitData>() {
        @Override
        public CrmMainExhibitData createFromParcel(Parcel source) {
            return new CrmMainExhibitData(source);
        }

        @Override
        public CrmMainExhibitData[] newArray(int size) {
            return new CrmMainExhibitData[size];
        }
    };

    /**
     * One display entry with image, description, redirect target and a time window, all kept as
     * strings; nothing here parses the times or checks startTime against endTime.
     */
    public static class AdDataItem implements Parcelable {
        public String renderImage;
        public String renderDesc;
        public String redirectUrl;
        public String startTime;
        public String endTime;

        public AdDataItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Five strings in this order; both readers below depend on it, and a reordering would
            // silently swap values between fields.
            dest.writeString(this.renderImage);
            dest.writeString(this.renderDesc);
            dest.writeString(this.redirectUrl);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
        }

        public void readFromParcel(Parcel source) {
            this.renderImage = source.readString();
            this.renderDesc = source.readString();
            this.redirectUrl = source.readString();
            this.startTime = source.readString();
            this.endTime = source.readString();
        }

        /**
         * Used when AdDataItem is read as an element of a typed list through CREATOR.
         */
        protected AdDataItem(Parcel in) {
            this.renderImage = in.readString();
            this.renderDesc = in.readString();
            this.redirectUrl = in.readString();
            this.startTime = in.readString();
            this.endTime = in.readString();
        }

        public static final Creator<AdDataItem> CREATOR = new Creator<AdDataItem>() {
            @Override
            public AdDataItem createFromParcel(Parcel source) {
                return new AdDataItem(source);
            }

            @Override
            public AdDataItem[] newArray(int size) {
                return new AdDataItem[size];
            }
        };
    }

    /**
     * Holds the AdDataItem list for the banner slot; its parcel layout matches AppSphere's, so
     * each needs its own CREATOR to rebuild the right type.
     */
    public static class AppBanner implements Parcelable {
        public ArrayList<AdDataItem> dataList;

        public AppBanner() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null dataList is written as a marker and read back as null, not as an empty list.
            dest.writeTypedList(this.dataList);
        }

        public void readFromParcel(Parcel source) {
            // AdDataItem.CREATOR builds each element, and the count stored by writeTypedList sets
            // how many are read.
            this.dataList = source.createTypedArrayList(AdDataItem.CREATOR);
        }

        protected AppBanner(Parcel in) {
            this.dataList = in.createTypedArrayList(AdDataItem.CREATOR);
        }

        public static final Creator<AppBanner> CREATOR = new Creator<AppBanner>() {
            @Override
            public AppBanner createFromParcel(Parcel source) {
                return new AppBanner(source);
            }

            @Override
            public AppBanner[] newArray(int size) {
                return new AppBanner[size];
            }
        };
    }

    /**
     * Same shape as AppBanner for the sphere slot; because writeParcelable in AdData stores the
     * class name, each is rebuilt as its own type.
     */
    public static class AppSphere implements Parcelable {
        public ArrayList<AdDataItem> dataList;

        public AppSphere() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.dataList);
        }

        public void readFromParcel(Parcel source) {
            this.dataList = source.createTypedArrayList(AdDataItem.CREATOR);
        }

        protected AppSphere(Parcel in) {
            this.dataList = in.createTypedArrayList(AdDataItem.CREATOR);
        }

        public static final Creator<AppSphere> CREATOR = new Creator<AppSphere>() {
            @Override
            public AppSphere createFromParcel(Parcel source) {
                return new AppSphere(source);
            }

            @Override
            public AppSphere[] newArray(int size) {
                return new AppSphere[size];
            }
        };
    }

    /**
     * Groups the banner and sphere sections; either may be null and is then restored as null.
     */
    public static class AdData implements Parcelable {
        public AppBanner App_kehu_banner;
        public AppSphere App_kehu_sphere;

        public AdData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // App_kehu_banner and App_kehu_sphere enter the parcel in that order, and both
            // readers take exactly those two values. Any added field must go into writeToParcel,
            // readFromParcel and the constructor together.
            dest.writeParcelable(this.App_kehu_banner, flags);
            dest.writeParcelable(this.App_kehu_sphere, flags);
        }

        /**
         * Must read the same values, in the same order, that writeToParcel writes above.
         */
        public void readFromParcel(Parcel source) {
            this.App_kehu_banner = source.readParcelable(AppBanner.class.getClassLoader());
            this.App_kehu_sphere = source.readParcelable(AppSphere.class.getClassLoader());
        }

        /**
         * Reads in the same two-step order as readFromParcel, for CREATOR.
         */
        protected AdData(Parcel in) {
            this.App_kehu_banner = in.readParcelable(AppBanner.class.getClassLoader());
            this.App_kehu_sphere = in.readParcelable(AppSphere.class.getClassLoader());
        }

        public static final Creator<AdData> CREATOR = new Creator<AdData>() {
            @Override
            public AdData createFromParcel(Parcel source) {
                return new AdData(source);
            }

            @Override
            public AdData[] newArray(int size) {
                return new AdData[size];
            }
        };
    }
}
