/*
 * Holds shop member guide data as a Parcelable: two customer strings, a flag for whether to show
 * the guide, and a target string. The fields are written in declaration order, and both read
 * paths, readFromParcel and the constructor that CREATOR calls, take them back in that order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopMemberGuidInfo implements Parcelable {
    public  String least7DayOrderCustomers;//最近7天下单会员
    public String memberCustomers;//会员客户
    public boolean showGuide;
    public String target;

    public ShopMemberGuidInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.least7DayOrderCustomers);
        dest.writeString(this.memberCustomers);
        // showGuide is sent as one byte, 1 or 0; on read, any non-zero byte counts as true.
        dest.writeByte(this.showGuide ? (byte) 1 : (byte) 0);
        dest.writeString(this.target);
    }

    public void readFromParcel(Parcel source) {
        this.least7DayOrderCustomers = source.readString();
        this.memberCustomers = source.readString();
        this.showGuide = source.readByte() != 0;
        this.target = source.readString();
    }

    protected ShopMemberGuidInfo(Parcel in) {
        this.least7DayOrderCustomers = in.readString();
        this.memberCustomers = in.readString();
        this.showGuide = in.readByte() != 0;
        this.target = in.readString();
    }

    public static final Parcelable.Creator<ShopMemberGuidInfo> CREATOR = new Parcelable.Creator<ShopMemberGuidInfo>() {
        @Override
        public ShopMemberGuidInfo createFromParcel(Parcel source) {
            return new ShopMemberGuidInfo(source);
        }

        @Override
        public ShopMemberGuidInfo[] newArray(int size) {
            return new ShopMemberGuidInfo[size];
        }
    };
}
