/*
 * Extends Customer with a string id and keeps the parent's Parcel data first. writeToParcel lets
 * Customer write its fields before id, and the Parcel constructor calls super(in) before reading
 * id, so both sides stay in step.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelCustomerInfo extends Customer implements Parcelable {

    public String id;

    public LabelCustomerInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
    }

    protected LabelCustomerInfo(Parcel in) {
        super(in);
        this.id = in.readString();
    }

    public static final Creator<LabelCustomerInfo> CREATOR = new Creator<LabelCustomerInfo>() {
        @Override
        public LabelCustomerInfo createFromParcel(Parcel source) {
            return new LabelCustomerInfo(source);
        }

        @Override
        public LabelCustomerInfo[] newArray(int size) {
            return new LabelCustomerInfo[size];
        }
    };
}
