/*
 * Packs three tab descriptors and a help link so the whole set can travel through an Android
 * Parcel. Each tab is a nested parcelable holding a count string, a title and an integer type. The
 * outer object writes its three tabs as nested parcelables and the link as a string, and its
 * parcel constructor reads them back in the same order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmMainPageTabInfo implements Parcelable {

    /**
     * One tab's data; its fields are public and set directly after the no-argument constructor.
     */
    public static class TabInfo implements Parcelable {
        public TabInfo() {}

        public String num;
        public String title;
        public int type;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order num, title, type must match the reads in the parcel constructor, or
            // fields come back shifted.
            dest.writeString(this.num);
            dest.writeString(this.title);
            dest.writeInt(this.type);
        }

        protected TabInfo(Parcel in) {
            this.num = in.readString();
            this.title = in.readString();
            this.type = in.readInt();
        }

        /**
         * Parcelable requires this; Android uses it to rebuild tabs from a parcel and to make
         * typed arrays.
         */
        public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
            @Override
            public TabInfo createFromParcel(Parcel source) {
                return new TabInfo(source);
            }

            @Override
            public TabInfo[] newArray(int size) {
                return new TabInfo[size];
            }
        };
    }

    public CrmMainPageTabInfo() {}

    public TabInfo topic;
    public TabInfo backsay;
    public TabInfo comment;

    public String helpUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Tabs are written as topic, backsay, comment, and the constructor below reads them in
        // that same order, so reordering only one side corrupts every later field.
        dest.writeParcelable(this.topic, flags);
        dest.writeParcelable(this.backsay, flags);
        dest.writeParcelable(this.comment, flags);
        dest.writeString(this.helpUrl);
    }

    protected CrmMainPageTabInfo(Parcel in) {
        // The TabInfo class loader lets each nested entry be resolved to TabInfo and rebuilt
        // through its CREATOR.
        this.topic = in.readParcelable(TabInfo.class.getClassLoader());
        this.backsay = in.readParcelable(TabInfo.class.getClassLoader());
        this.comment = in.readParcelable(TabInfo.class.getClassLoader());
        this.helpUrl = in.readString();
    }

    public static final Creator<CrmMainPageTabInfo> CREATOR = new Creator<CrmMainPageTabInfo>() {
        @Override
        public CrmMainPageTabInfo createFromParcel(Parcel source) {
            return new CrmMainPageTabInfo(source);
        }

        @Override
        public CrmMainPageTabInfo[] newArray(int size) {
            return new CrmMainPageTabInfo[size];
        }
    };
}
