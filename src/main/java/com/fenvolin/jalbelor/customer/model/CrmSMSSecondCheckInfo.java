/*
 * Holds an order confirmation result (a title, an int status and a message) and moves it through a
 * Parcel. The status int sits between the two strings, so writeToParcel and the Parcel constructor
 * must keep that exact order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单确认信息
 */

public class CrmSMSSecondCheckInfo implements Parcelable {
    public String title;
    public int status;
    public String msg;

    public CrmSMSSecondCheckInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeInt(status);
        parcel.writeString(msg);
    }


    public static final Creator<CrmSMSSecondCheckInfo> CREATOR = new Creator<CrmSMSSecondCheckInfo>() {
        @Override
        public CrmSMSSecondCheckInfo createFromParcel(Parcel in) {
            return new CrmSMSSecondCheckInfo(in);
        }

        @Override
        public CrmSMSSecondCheckInfo[] newArray(int size) {
            return new CrmSMSSecondCheckInfo[size];
        }
    };

    /**
     * status is read with readInt because it was written with writeInt.
     */
    protected CrmSMSSecondCheckInfo(Parcel in) {
        title = in.readString();
        status = in.readInt();
        msg = in.readString();
    }

}
