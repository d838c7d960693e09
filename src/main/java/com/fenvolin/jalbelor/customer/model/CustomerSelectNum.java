/*
 * Parcelable counts for customer selection: a DateNum holding two NumInfo snapshots, plus a people
 * count kept as a string. Each level writes its children with writeParcelable, which stores the
 * class name ahead of the data, so each constructor passes the matching class loader to read them
 * back. The order in every constructor must mirror its writeToParcel.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerSelectNum implements Parcelable {

    /**
     * May be null. writeParcelable then records a null marker, and the constructor reads it back
     * as null.
     */
    public DateNum date_num;
    public String people_num;

    public CustomerSelectNum() {
    }

    /**
     * Holds num_30 and num_7, each written with its class name so the NumInfo class loader can
     * rebuild it. Either may be null and survives a round trip as null.
     */
    public static class DateNum implements Parcelable {

        public NumInfo num_30;
        public NumInfo num_7;

        public DateNum() {
        }

        protected DateNum(Parcel in) {
            num_30 = in.readParcelable(NumInfo.class.getClassLoader());
            num_7 = in.readParcelable(NumInfo.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(num_30, flags);
            dest.writeParcelable(num_7, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DateNum> CREATOR = new Creator<DateNum>() {
            @Override
            public DateNum createFromParcel(Parcel in) {
                return new DateNum(in);
            }

            @Override
            public DateNum[] newArray(int size) {
                return new DateNum[size];
            }
        };
    }

    /**
     * Four int counters written as plain ints in declaration order. Unlike the string fields they
     * cannot be null, and they default to 0 on a new instance.
     */
    public static class NumInfo implements Parcelable {
        public int addType;
        public int addNum;
        public int lost;
        public int repeat;

        public NumInfo() {
        }

        protected NumInfo(Parcel in) {
            addType = in.readInt();
            addNum = in.readInt();
            lost = in.readInt();
            repeat = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(addType);
            dest.writeInt(addNum);
            dest.writeInt(lost);
            dest.writeInt(repeat);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NumInfo> CREATOR = new Creator<NumInfo>() {
            @Override
            public NumInfo createFromParcel(Parcel in) {
                return new NumInfo(in);
            }

            @Override
            public NumInfo[] newArray(int size) {
                return new NumInfo[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(date_num, flags);
        dest.writeString(people_num);
    }


    /**
     * Reads date_num before people_num, the same order writeToParcel uses.
     */
    protected CustomerSelectNum(Parcel in) {
        date_num = in.readParcelable(DateNum.class.getClassLoader());
        people_num = in.readString();
    }

    public static final Creator<CustomerSelectNum> CREATOR = new Creator<CustomerSelectNum>() {
        @Override
        public CustomerSelectNum createFromParcel(Parcel in) {
            return new CustomerSelectNum(in);
        }

        @Override
        public CustomerSelectNum[] newArray(int size) {
            return new CustomerSelectNum[size];
        }
    };
}
