/*
 * Holds one response of tagged customers, a list plus a long total count, and can be flattened
 * into a Parcel. The annotation names ApiGsonParser as the parser for network responses of this
 * type. The list is written before the count, and the Parcel constructor reads them back in that
 * order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.util.ArrayList;

@HttpResponseParser(parser = ApiGsonParser.class)
public class TagCustomersListMode implements Parcelable{
	public long total_count;
    public ArrayList<LabelCustomerInfo> list;

    public TagCustomersListMode() {
    }

    protected TagCustomersListMode(Parcel parcel) {
        list = parcel.createTypedArrayList(LabelCustomerInfo.CREATOR);
        // Must be readLong to match writeLong; reading it with another width would leave the
        // Parcel out of step.
        total_count = parcel.readLong();
    }

    public static final Creator<TagCustomersListMode> CREATOR = new Creator<TagCustomersListMode>() {
        public TagCustomersListMode createFromParcel(Parcel source) {
        	TagCustomersListMode data = new TagCustomersListMode(source);
            return data;
        }

        public TagCustomersListMode[] newArray(int size) {
            return new TagCustomersListMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeLong(total_count);
    }

}
