/*
 * Carries two nullable strings, a status and a message, across an Android Parcel. writeToParcel
 * writes status and then message, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in the same order. Because status is a string rather than a number, any text,
 * null included, round-trips unchanged.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmInviteWriteRightInfo implements Parcelable {

    public String status;
    public String message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.message);
    }

    public CrmInviteWriteRightInfo() {
    }

    protected CrmInviteWriteRightInfo(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<CrmInviteWriteRightInfo> CREATOR = new Parcelable.Creator<CrmInviteWriteRightInfo>() {
        @Override
        public CrmInviteWriteRightInfo createFromParcel(Parcel source) {
            return new CrmInviteWriteRightInfo(source);
        }

        @Override
        public CrmInviteWriteRightInfo[] newArray(int size) {
            return new CrmInviteWriteRightInfo[size];
        }
    };
}
