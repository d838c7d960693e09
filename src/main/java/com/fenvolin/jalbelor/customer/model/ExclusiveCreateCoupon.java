/*
 * Parcelable holder for five coupon strings: icon, title, id, welcome text and URL. All five are
 * written and read as plain strings in one fixed order, so a new field must go at the matching
 * position in both writeToParcel and the Parcel constructor. Any of them may be null.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExclusiveCreateCoupon implements Parcelable {

    public String couponIcon;
    public String couponTitle;
    public String couponId;
    public String couponWelcome;
    public String couponUrl;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponIcon);
        dest.writeString(this.couponTitle);
        dest.writeString(this.couponId);
        dest.writeString(this.couponWelcome);
        dest.writeString(this.couponUrl);
    }

    public ExclusiveCreateCoupon() {
    }

    /**
     * Reads in writeToParcel order. Swapping two reads would quietly put, for example, the title
     * into couponId.
     */
    protected ExclusiveCreateCoupon(Parcel in) {
        this.couponIcon = in.readString();
        this.couponTitle = in.readString();
        this.couponId = in.readString();
        this.couponWelcome = in.readString();
        this.couponUrl = in.readString();
    }

    public static final Parcelable.Creator<ExclusiveCreateCoupon> CREATOR = new Parcelable.Creator<ExclusiveCreateCoupon>() {
        @Override
        public ExclusiveCreateCoupon createFromParcel(Parcel source) {
            return new ExclusiveCreateCoupon(source);
        }

        @Override
        public ExclusiveCreateCoupon[] newArray(int size) {
            return new ExclusiveCreateCoupon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
