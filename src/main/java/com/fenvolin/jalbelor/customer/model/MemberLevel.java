/*
 * A member level, made of an int type and a display name, that crosses process or component
 * boundaries as a Parcelable. writeToParcel sends type and then memberName, and both
 * readFromParcel and the constructor that CREATOR calls read them back in that order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberLevel implements Parcelable {

    public int type;
    public String memberName;

    public MemberLevel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first, then the string; swapping the order on one side only would misread
        // the bytes.
        dest.writeInt(this.type);
        dest.writeString(this.memberName);
    }

    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.memberName = source.readString();
    }

    protected MemberLevel(Parcel in) {
        this.type = in.readInt();
        this.memberName = in.readString();
    }

    public static final Parcelable.Creator<MemberLevel> CREATOR = new Parcelable.Creator<MemberLevel>() {
        @Override
        public MemberLevel createFromParcel(Parcel source) {
            return new MemberLevel(source);
        }

        @Override
        public MemberLevel[] newArray(int size) {
            return new MemberLevel[size];
        }
    };
}
