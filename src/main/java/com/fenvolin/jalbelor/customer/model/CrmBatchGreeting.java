/*
 * Holds three strings and parcels them in declaration order, so a copy rebuilt through CREATOR
 * carries the same values, nulls included.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmBatchGreeting implements Parcelable {

    public String helloMsg;
    public String next;
    public String greeting;

    public CrmBatchGreeting() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These three writes must stay in the same order as the three reads in the Parcel
        // constructor.
        dest.writeString(this.helloMsg);
        dest.writeString(this.next);
        dest.writeString(this.greeting);
    }

    protected CrmBatchGreeting(Parcel in) {
        this.helloMsg = in.readString();
        this.next = in.readString();
        this.greeting = in.readString();
    }

    public static final Creator<CrmBatchGreeting> CREATOR = new Creator<CrmBatchGreeting>() {
        @Override
        public CrmBatchGreeting createFromParcel(Parcel source) {
            return new CrmBatchGreeting(source);
        }

        @Override
        public CrmBatchGreeting[] newArray(int size) {
            return new CrmBatchGreeting[size];
        }
    };
}
