/*
 * Holds two customer lists and a BadgeNumber, and copies them to and from an Android Parcel. The
 * Parcel constructor must read the fields in the same order that writeToParcel writes them: the
 * customer list, then the member list, then the badge.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ImportantCustomers implements Parcelable {

    public ArrayList<CouponCustomer> customer_list;

    public ArrayList<VipItemDetail> member_list;

    public BadgeNumber badge_num;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type, unlike the writeTypedList call below, so the
        // two lists are read back by different Parcel methods.
        dest.writeList(this.customer_list);
        dest.writeTypedList(this.member_list);
        dest.writeParcelable(this.badge_num, flags);
    }

    public ImportantCustomers() {
    }

    protected ImportantCustomers(Parcel in) {
        // readList fills a list that is passed in rather than returning a new one, so the list is
        // allocated first.
        this.customer_list = new ArrayList<CouponCustomer>();
        in.readList(this.customer_list, CouponCustomer.class.getClassLoader());
        this.member_list = in.createTypedArrayList(VipItemDetail.CREATOR);
        this.badge_num = in.readParcelable(BadgeNumber.class.getClassLoader());
    }

    public static final Parcelable.Creator<ImportantCustomers> CREATOR = new Parcelable.Creator<ImportantCustomers>() {
        @Override
        public ImportantCustomers createFromParcel(Parcel source) {
            return new ImportantCustomers(source);
        }

        @Override
        public ImportantCustomers[] newArray(int size) {
            return new ImportantCustomers[size];
        }
    };
}
