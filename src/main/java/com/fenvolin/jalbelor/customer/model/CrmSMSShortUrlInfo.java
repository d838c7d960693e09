/*
 * Describes a link embedded in an SMS as an href and a type, both parcelled as strings.
 * writeToParcel sits before the constructors in source, but the order in the parcel is href then
 * type, which the Parcel constructor follows.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 短信中嵌入链接信息
 */
public class CrmSMSShortUrlInfo implements Parcelable {
    public String href;
    public String type;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(href);
        parcel.writeString(type);
    }

    public CrmSMSShortUrlInfo() {
    }

    public static final Creator<CrmSMSShortUrlInfo> CREATOR = new Creator<CrmSMSShortUrlInfo>() {
        @Override
        public CrmSMSShortUrlInfo createFromParcel(Parcel in) {
            return new CrmSMSShortUrlInfo(in);
        }

        @Override
        public CrmSMSShortUrlInfo[] newArray(int size) {
            return new CrmSMSShortUrlInfo[size];
        }
    };

    /**
     * Reads href then type, matching writeToParcel.
     */
    protected CrmSMSShortUrlInfo(Parcel in) {
        href = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
