/*
 * Wraps a list of LabelCustomerInfo and writes it to a Parcel as a typed list; the annotation
 * names ApiGsonParser as its HTTP response parser.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.util.ArrayList;

@HttpResponseParser(parser = ApiGsonParser.class)
public class LabelCustomerInfoList implements Parcelable {

    public ArrayList<LabelCustomerInfo> list;

    public LabelCustomerInfoList() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    protected LabelCustomerInfoList(Parcel in) {
        // LabelCustomerInfo.CREATOR rebuilds each element by reading the Customer fields and then
        // id, and a list written as null comes back as null.
        this.list = in.createTypedArrayList(LabelCustomerInfo.CREATOR);
    }

    public static final Creator<LabelCustomerInfoList> CREATOR = new Creator<LabelCustomerInfoList>() {
        @Override
        public LabelCustomerInfoList createFromParcel(Parcel source) {
            return new LabelCustomerInfoList(source);
        }

        @Override
        public LabelCustomerInfoList[] newArray(int size) {
            return new LabelCustomerInfoList[size];
        }
    };
}
