/*
 * Marks an object with a comment kind, given by the two int constants, and makes it Parcelable
 * through a CREATOR that calls the Parcel constructor.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmCommentInfo implements Parcelable{
    public static final int TYPE_GOODS_COMMENT = 111;//商品点评
    public static final int TYPE_EXPERIENCE = 112;//试用点评

    public int type;//111即商品点评 112即试用点评

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing, so the two sides stay in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public CrmCommentInfo() {
    }

    protected CrmCommentInfo(Parcel in) {
    }

    public static final Creator<CrmCommentInfo> CREATOR = new Creator<CrmCommentInfo>() {
        @Override
        public CrmCommentInfo createFromParcel(Parcel source) {
            return new CrmCommentInfo(source);
        }

        @Override
        public CrmCommentInfo[] newArray(int size) {
            return new CrmCommentInfo[size];
        }
    };
}
