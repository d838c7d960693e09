/*
 * Holds the left and right text of a promotion entry and the URL it forwards to, as a Parcelable.
 * The three strings are written in declaration order and read back in that order, either into a
 * new instance through CREATOR or into an existing one through readFromParcel.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionHandBook implements Parcelable {

    public String leftText;
    public String rightText;
    public String forwardUrl;

    public PromotionHandBook() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written with a marker and read back as null, so unset texts survive the
        // round trip.
        dest.writeString(this.leftText);
        dest.writeString(this.rightText);
        dest.writeString(this.forwardUrl);
    }

    public void readFromParcel(Parcel source) {
        this.leftText = source.readString();
        this.rightText = source.readString();
        this.forwardUrl = source.readString();
    }

    protected PromotionHandBook(Parcel in) {
        this.leftText = in.readString();
        this.rightText = in.readString();
        this.forwardUrl = in.readString();
    }

    public static final Parcelable.Creator<PromotionHandBook> CREATOR = new Parcelable.Creator<PromotionHandBook>() {
        @Override
        public PromotionHandBook createFromParcel(Parcel source) {
            return new PromotionHandBook(source);
        }

        @Override
        public PromotionHandBook[] newArray(int size) {
            return new PromotionHandBook[size];
        }
    };
}
