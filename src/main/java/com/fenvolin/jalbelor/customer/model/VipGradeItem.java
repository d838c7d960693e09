/*
 * Describes one VIP grade with a level number and four text fields, and parcels them for passing
 * between Android components.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VipGradeItem implements Parcelable {
    public String name;
    public int level;
    public String type;
    public String codition_text;
    public String equity_range_text;
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(level);
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeString(codition_text);
        parcel.writeString(equity_range_text);
        
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipGradeItem> CREATOR = new Creator<VipGradeItem>() {
        @Override
        public VipGradeItem createFromParcel(Parcel in) {
            return new VipGradeItem(in);
        }

        @Override
        public VipGradeItem[] newArray(int size) {
            return new VipGradeItem[size];
        }
    };

    public VipGradeItem() {

    }

    protected VipGradeItem(Parcel in) {
        level = in.readInt();
        name = in.readString();
        type = in.readString();
        codition_text = in.readString();
        equity_range_text = in.readString();
    }
}
