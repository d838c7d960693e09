/*
 * Describes one entry with a function name, display name, forward URL and value, all strings, as a
 * Parcelable. writeToParcel sends them in declaration order, and readFromParcel and the
 * constructor that CREATOR calls read them back in that same order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TodayMemberNum implements Parcelable {
    public String functionName;
    public String name;
    public String forwardUrl;
    /**
     * Kept as a string, not a number; nothing here parses it.
     */
    public String value;

    public TodayMemberNum() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings in a fixed order; adding a field means changing this method and both
        // readers together.
        dest.writeString(this.functionName);
        dest.writeString(this.name);
        dest.writeString(this.forwardUrl);
        dest.writeString(this.value);
    }

    public void readFromParcel(Parcel source) {
        this.functionName = source.readString();
        this.name = source.readString();
        this.forwardUrl = source.readString();
        this.value = source.readString();
    }

    protected TodayMemberNum(Parcel in) {
        this.functionName = in.readString();
        this.name = in.readString();
        this.forwardUrl = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<TodayMemberNum> CREATOR = new Parcelable.Creator<TodayMemberNum>() {
        @Override
        public TodayMemberNum createFromParcel(Parcel source) {
            return new TodayMemberNum(source);
        }

        @Override
        public TodayMemberNum[] newArray(int size) {
            return new TodayMemberNum[size];
        }
    };
}
