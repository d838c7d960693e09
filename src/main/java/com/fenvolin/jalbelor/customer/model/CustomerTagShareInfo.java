/*
 * Parcelable wrapper around a single share_url string, reached through a getter and setter and
 * parcelled as one string.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerTagShareInfo implements Parcelable {

    private String share_url;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public CustomerTagShareInfo() {
    }

    /**
     * Reads the one string that writeToParcel writes. A null share_url is carried through as null.
     */
    protected CustomerTagShareInfo(Parcel in) {
        share_url = in.readString();
    }

    public static final Creator<CustomerTagShareInfo> CREATOR = new Creator<CustomerTagShareInfo>() {
        @Override
        public CustomerTagShareInfo createFromParcel(Parcel in) {
            return new CustomerTagShareInfo(in);
        }

        @Override
        public CustomerTagShareInfo[] newArray(int size) {
            return new CustomerTagShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(share_url);
    }
}
