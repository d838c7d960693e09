/*
 * Carries two share blocks and a list of comment items, and flattens them into an Android Parcel
 * so they can pass between components. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, because a Parcel has no field names and is read back by position. The
 * nested share type is also used by CustomerRegularHeader, so changing its layout affects both
 * classes.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomerRegularCommont implements Parcelable {

    public CustomerRegularShareInfo shareInfo;

    public CustomerRegularShareInfo headShareInfo;

    public ArrayList<RegularCommentItem> list;

    public CustomerRegularCommont() {

    }

    /**
     * Either share block may be null: writeParcelable records a null marker that readParcelable
     * turns back into null. A null list written by writeTypedList comes back as null rather than
     * as an empty list.
     */
    protected CustomerRegularCommont(Parcel in) {
        shareInfo = in.readParcelable(CustomerRegularShareInfo.class.getClassLoader());
        headShareInfo = in.readParcelable(CustomerRegularShareInfo.class.getClassLoader());
        list = in.createTypedArrayList(RegularCommentItem.CREATOR);
    }

    public static final Creator<CustomerRegularCommont> CREATOR = new Creator<CustomerRegularCommont>() {
        @Override
        public CustomerRegularCommont createFromParcel(Parcel in) {
            return new CustomerRegularCommont(in);
        }

        @Override
        public CustomerRegularCommont[] newArray(int size) {
            return new CustomerRegularCommont[size];
        }
    };

    public static class CustomerRegularShareInfo implements Parcelable {
        public String wenan;
        public String logo;
        public String title;

        // Not written to the parcel
        public String forwardPage;

        public CustomerRegularShareInfo() {

        }

        /**
         * Reads the three strings in the same order writeToParcel writes them. forwardPage is not
         * restored, so every copy built from a parcel has it null.
         */
        protected CustomerRegularShareInfo(Parcel in) {
            wenan = in.readString();
            logo = in.readString();
            title = in.readString();
        }

        public static final Creator<CustomerRegularShareInfo> CREATOR = new Creator<CustomerRegularShareInfo>() {
            @Override
            public CustomerRegularShareInfo createFromParcel(Parcel in) {
                return new CustomerRegularShareInfo(in);
            }

            @Override
            public CustomerRegularShareInfo[] newArray(int size) {
                return new CustomerRegularShareInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(wenan);
            dest.writeString(logo);
            dest.writeString(title);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(shareInfo, flags);
        dest.writeParcelable(headShareInfo, flags);
        dest.writeTypedList(list);
    }
}
