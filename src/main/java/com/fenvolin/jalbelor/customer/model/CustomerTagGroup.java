/*
 * Parcelable tag group made of a string id and a list of CustomerTag. The HttpResponseParser
 * annotation names ApiGsonParser as the parser for HTTP responses of this type. The Parcel form is
 * group_id followed by the typed tag list.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.util.ArrayList;

@HttpResponseParser(parser = ApiGsonParser.class)
public class CustomerTagGroup implements Parcelable {
    public String group_id;
    public ArrayList<CustomerTag> group_tags;

    public CustomerTagGroup() {
    }

    protected CustomerTagGroup(Parcel in) {
        group_id = in.readString();
        // A null group_tags is written as a marker that createTypedArrayList reads back as null,
        // not as an empty list.
        group_tags = in.createTypedArrayList(CustomerTag.CREATOR);
    }

    public static final Creator<CustomerTagGroup> CREATOR = new Creator<CustomerTagGroup>() {
        @Override
        public CustomerTagGroup createFromParcel(Parcel in) {
            return new CustomerTagGroup(in);
        }

        @Override
        public CustomerTagGroup[] newArray(int size) {
            return new CustomerTagGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group_id);
        dest.writeTypedList(group_tags);
    }
}
