/*
 * Wraps a titled list of CrmWorthAttention items so the whole list can be passed in one Parcel,
 * with the list written first and the title second.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CrmWorthAttentionModel implements Parcelable{
    public ArrayList<CrmWorthAttention> list;
    public String title;

    public CrmWorthAttentionModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList writes each element through its own writeToParcel without class names, so
        // the reader must supply CrmWorthAttention.CREATOR; a null list reads back as null.
        parcel.writeTypedList(list);
        parcel.writeString(title);
    }

    protected CrmWorthAttentionModel(Parcel parcel) {
        list = parcel.createTypedArrayList(CrmWorthAttention.CREATOR);
        title = parcel.readString();
    }

    public static final Creator<CrmWorthAttentionModel> CREATOR = new Creator<CrmWorthAttentionModel>() {
        @Override
        public CrmWorthAttentionModel createFromParcel(Parcel parcel) {
            return new CrmWorthAttentionModel(parcel);
        }

        @Override
        public CrmWorthAttentionModel[] newArray(int i) {
            return new CrmWorthAttentionModel[i];
        }
    };
}
