/*
 * Describes a customer tag offered as a coupon target, with its id, member count, image and
 * selection state. It uses the same three SELECT_STATUS values as CouponCustomer.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券 发放对象Model标签
 */

public class CouponTag implements Parcelable {

    private static final long serialVersionUID = -1664157186185221216L;
    public static final int SELECT_STATUS_NO = 0;
    public static final int SELECT_STATUS_SELECTED = 1;
    public static final int SELECT_STATUS_DISABLED = 2;

    public String tag_name;
    public String tag_id;
    public int count;
    public String img;

    /**
     * Starts unselected and travels through the parcel as the last int, so selected or disabled
     * tags keep that state when rebuilt.
     */
    public int selectStatus = SELECT_STATUS_NO;

    public CouponTag() {
    }

    /**
     * The field order here, string, string, int, string, int, must match writeToParcel exactly.
     */
    protected CouponTag(Parcel in) {
        tag_name = in.readString();
        tag_id = in.readString();
        count = in.readInt();
        img = in.readString();
        selectStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag_name);
        dest.writeString(tag_id);
        dest.writeInt(count);
        dest.writeString(img);
        dest.writeInt(selectStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<CouponTag> CREATOR = new Creator<CouponTag>() {
        @Override
        public CouponTag createFromParcel(Parcel in) {
            return new CouponTag(in);
        }

        @Override
        public CouponTag[] newArray(int size) {
            return new CouponTag[size];
        }
    };
}
