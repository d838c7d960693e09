/*
 * Holds an image URL, a protocol URL and a forward URL for an SMS instruction screen and moves
 * them through a Parcel as three strings. writeToParcel and the Parcel constructor use the same
 * order (imgUrl, protocolUrl, forwardUrl), and a null URL comes back as null.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  短信说明
 */
public class CrmSMSInstructionInfo implements Parcelable {
    public String imgUrl;
    public String protocolUrl;
    public String forwardUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imgUrl);
        parcel.writeString(protocolUrl);
        parcel.writeString(forwardUrl);
    }

    public CrmSMSInstructionInfo() {
    }

    public static final Creator<CrmSMSInstructionInfo> CREATOR = new Creator<CrmSMSInstructionInfo>() {
        @Override
        public CrmSMSInstructionInfo createFromParcel(Parcel in) {
            return new CrmSMSInstructionInfo(in);
        }

        @Override
        public CrmSMSInstructionInfo[] newArray(int size) {
            return new CrmSMSInstructionInfo[size];
        }
    };

    /**
     * Reads the three strings back in the order writeToParcel wrote them.
     */
    protected CrmSMSInstructionInfo(Parcel in) {
        imgUrl = in.readString();
        protocolUrl = in.readString();
        forwardUrl = in.readString();
    }
}
