/*
 * Holds a purchase check result (a price, an integer order status and an id) and moves it through
 * a Parcel. The int is written with writeInt between the two strings, and the Parcel constructor
 * must read it back at the same position.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购买校验信息
 */

public class CrmSMSBuyCheckInfo implements Parcelable {
    public String price;
    public int orderStatus;
    public String id;

    public CrmSMSBuyCheckInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(price);
        parcel.writeInt(orderStatus);
        parcel.writeString(id);
    }

    public static final Creator<CrmSMSBuyCheckInfo> CREATOR = new Creator<CrmSMSBuyCheckInfo>() {
        @Override
        public CrmSMSBuyCheckInfo createFromParcel(Parcel in) {
            return new CrmSMSBuyCheckInfo(in);
        }

        @Override
        public CrmSMSBuyCheckInfo[] newArray(int size) {
            return new CrmSMSBuyCheckInfo[size];
        }
    };

    /**
     * Must read with readString, readInt, readString, mirroring writeToParcel; a mismatch would
     * misread every following value.
     */
    protected CrmSMSBuyCheckInfo(Parcel in) {
        price = in.readString();
        orderStatus = in.readInt();
        id = in.readString();
    }

}
