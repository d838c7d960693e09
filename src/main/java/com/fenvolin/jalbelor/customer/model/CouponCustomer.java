/*
 * Describes one customer group offered as a coupon target, with its size, image and the user's
 * selection state. It is parcelled as int, string, int, string, int.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponCustomer implements Parcelable{

    private static final long serialVersionUID = 4484280587325667644L;
    public static final int SELECT_STATUS_NO = 0;
    public static final int SELECT_STATUS_SELECTED = 1;
    public static final int SELECT_STATUS_DISABLED = 2;

    public int customer_type;
    public String customer_type_name;
    public int total_num;
    public String img;

    /**
     * Holds one of the SELECT_STATUS constants and starts as SELECT_STATUS_NO. Because it is
     * written to the parcel, a selected or disabled state survives being passed through it.
     */
    public int selectStatus = SELECT_STATUS_NO;

    public CouponCustomer() {
    }

    /**
     * Reads in the same sequence writeToParcel writes; the last int read is selectStatus.
     */
    protected CouponCustomer(Parcel in) {
        customer_type = in.readInt();
        customer_type_name = in.readString();
        total_num = in.readInt();
        img = in.readString();
        selectStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(customer_type);
        dest.writeString(customer_type_name);
        dest.writeInt(total_num);
        dest.writeString(img);
        dest.writeInt(selectStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<CouponCustomer> CREATOR = new Creator<CouponCustomer>() {
        @Override
        public CouponCustomer createFromParcel(Parcel in) {
            return new CouponCustomer(in);
        }

        @Override
        public CouponCustomer[] newArray(int size) {
            return new CouponCustomer[size];
        }
    };
}
