/*
 * Carries one member level's name, code, set flag and member count, and copies them through an
 * Android Parcel.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VipItemDetail implements Parcelable {
    public String level_name; //会员等级名称
    public int member_level; //会员等级code；
    public String is_set;
    public int member_count; //该等级会员数

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(level_name);
        parcel.writeInt(member_level);
        parcel.writeString(is_set);
        parcel.writeInt(member_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipItemDetail> CREATOR = new Creator<VipItemDetail>() {
        @Override
        public VipItemDetail createFromParcel(Parcel in) {
            return new VipItemDetail(in);
        }

        @Override
        public VipItemDetail[] newArray(int size) {
            return new VipItemDetail[size];
        }
    };

    public VipItemDetail() {

    }

    protected VipItemDetail(Parcel in) {
        level_name = in.readString();
        member_level = in.readInt();
        is_set = in.readString();
        member_count = in.readInt();
    }
}
