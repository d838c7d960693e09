/*
 * Holds two ForbidItem values, each pairing an int status with a string key, and lets the whole
 * group cross an Android Parcel. The outer writeToParcel hands each nested item to
 * Parcel.writeParcelable, which in turn calls ForbidItem.writeToParcel. Reading runs the same path
 * backwards through the protected Parcel constructors, reached via the CREATOR fields. Write order
 * and read order must match field by field.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmForbidSettingInfo implements Parcelable {

    public ForbidItem forbid_buyer_item;
    public ForbidItem forbid_im;

    public CrmForbidSettingInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Carries one int and one nullable string, and its parcel form is the int followed by the
     * string.
     */
    public static class ForbidItem implements Parcelable {
        public int status;
        public String key;

        public ForbidItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.key);
        }

        protected ForbidItem(Parcel in) {
            this.status = in.readInt();
            this.key = in.readString();
        }

        public static final Creator<ForbidItem> CREATOR = new Creator<ForbidItem>() {
            @Override
            public ForbidItem createFromParcel(Parcel source) {
                return new ForbidItem(source);
            }

            @Override
            public ForbidItem[] newArray(int size) {
                return new ForbidItem[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the item's class name before its fields, so a null field travels
        // as a null marker and comes back as null from readParcelable.
        dest.writeParcelable(this.forbid_buyer_item, flags);
        dest.writeParcelable(this.forbid_im, flags);
    }

    protected CrmForbidSettingInfo(Parcel in) {
        // ForbidItem's class loader lets readParcelable resolve the class name recorded for the
        // nested type.
        this.forbid_buyer_item = in.readParcelable(ForbidItem.class.getClassLoader());
        this.forbid_im = in.readParcelable(ForbidItem.class.getClassLoader());
    }

    public static final Creator<CrmForbidSettingInfo> CREATOR = new Creator<CrmForbidSettingInfo>() {
        @Override
        public CrmForbidSettingInfo createFromParcel(Parcel source) {
            return new CrmForbidSettingInfo(source);
        }

        @Override
        public CrmForbidSettingInfo[] newArray(int size) {
            return new CrmForbidSettingInfo[size];
        }
    };
}
