/*
 * Parcels a list of CustomerInfo entries as a single value so it can be passed between Android
 * components.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CrmWorthAttentionUsers implements Parcelable{
    public ArrayList<CustomerInfo> datas;

    public CrmWorthAttentionUsers() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The list is written without a class name per element; the reading constructor rebuilds
        // it with CustomerInfo.CREATOR, and a null datas stays null.
        parcel.writeTypedList(datas);
    }

    protected CrmWorthAttentionUsers(Parcel parcel) {
        datas = parcel.createTypedArrayList(CustomerInfo.CREATOR);
    }

    public static final Creator<CrmWorthAttentionUsers> CREATOR = new Creator<CrmWorthAttentionUsers>() {
        @Override
        public CrmWorthAttentionUsers createFromParcel(Parcel parcel) {
            return new CrmWorthAttentionUsers(parcel);
        }

        @Override
        public CrmWorthAttentionUsers[] newArray(int i) {
            return new CrmWorthAttentionUsers[i];
        }
    };
}
