/*
 * Holds a paid VIP grade as six strings and parcels them. VipGradeLocalItem copies all six of
 * these fields into a PAY_VIP_LIST row.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VipPayGradeItem implements Parcelable {
    public String name;
    public String type;
    public String expire_time;
    public String valid_date_text;
    public String price_text;
    public String discount_range_text;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeString(expire_time);
        parcel.writeString(valid_date_text);
        parcel.writeString(price_text);
        parcel.writeString(discount_range_text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipPayGradeItem> CREATOR = new Creator<VipPayGradeItem>() {
        @Override
        public VipPayGradeItem createFromParcel(Parcel in) {
            return new VipPayGradeItem(in);
        }

        @Override
        public VipPayGradeItem[] newArray(int size) {
            return new VipPayGradeItem[size];
        }
    };

    public VipPayGradeItem() {

    }

    protected VipPayGradeItem(Parcel in) {
        name = in.readString();
        type = in.readString();
        expire_time = in.readString();
        valid_date_text = in.readString();
        price_text = in.readString();
        discount_range_text = in.readString();
    }
}
