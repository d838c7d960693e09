/*
 * Groups coupon target choices into two lists, CouponCustomer groups and CouponTag tags, and
 * parcels both with Parcel's generic list methods instead of the typed ones.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.util.ArrayList;

@HttpResponseParser(parser = ApiGsonParser.class)
public class CouponGroupInfo implements Parcelable {
    private static final long serialVersionUID = -6705776718727394088L;

    public ArrayList<CouponCustomer> highvalueBaseBeans;
    public ArrayList<CouponTag> tagsCustomerBeans;

    public CouponGroupInfo() {
    }

    protected CouponGroupInfo(Parcel in) {
        highvalueBaseBeans = new ArrayList<>();
        // readList appends into the list created just before it and finds each element's class
        // through the given loader. When null was written, nothing is added, so the field ends up
        // as an empty list rather than null.
        in.readList(highvalueBaseBeans, CouponCustomer.class.getClassLoader());
        tagsCustomerBeans = new ArrayList<>();
        in.readList(tagsCustomerBeans, CouponTag.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element together with its class name, which readList needs to
        // rebuild it.
        dest.writeList(highvalueBaseBeans);
        dest.writeList(tagsCustomerBeans);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<CouponGroupInfo> CREATOR = new Creator<CouponGroupInfo>() {
        @Override
        public CouponGroupInfo createFromParcel(Parcel in) {
            return new CouponGroupInfo(in);
        }

        @Override
        public CouponGroupInfo[] newArray(int size) {
            return new CouponGroupInfo[size];
        }
    };
}
