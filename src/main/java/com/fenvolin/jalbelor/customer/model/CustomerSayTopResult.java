/*
 * Parcelable result holding an int code and a description string, parcelled in that order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerSayTopResult implements Parcelable {


    public int resultCode;

    public String resultDesc;

    public CustomerSayTopResult() {
    }

    protected CustomerSayTopResult(Parcel in) {
        // The int is read before the string. Swapping the order on only one side would misread
        // both values.
        resultCode = in.readInt();
        resultDesc = in.readString();
    }

    public static final Creator<CustomerSayTopResult> CREATOR = new Creator<CustomerSayTopResult>() {
        @Override
        public CustomerSayTopResult createFromParcel(Parcel in) {
            return new CustomerSayTopResult(in);
        }

        @Override
        public CustomerSayTopResult[] newArray(int size) {
            return new CustomerSayTopResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeString(resultDesc);
    }
}
