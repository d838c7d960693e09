/*
 * Parcelable tag section with three CustomerTag lists, a list of CustomerTagGroup and a last_time
 * string; its annotation names ApiGsonParser as its response parser. The three tag lists use the
 * typed-list form, while recommend_tags uses the generic list form. Both sides must keep the order
 * selected, select, my, recommend, last_time.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.util.ArrayList;

@HttpResponseParser(parser = ApiGsonParser.class)
public class CustomerTagSection implements Parcelable {
    public ArrayList<CustomerTag> selected_tags;
    public ArrayList<CustomerTag> select_tags;
    public ArrayList<CustomerTag> my_tags;
    public ArrayList<CustomerTagGroup> recommend_tags;
    public String last_time;

    public CustomerTagSection() {
    }

    protected CustomerTagSection(Parcel in) {
        selected_tags = in.createTypedArrayList(CustomerTag.CREATOR);
        select_tags = in.createTypedArrayList(CustomerTag.CREATOR);
        my_tags = in.createTypedArrayList(CustomerTag.CREATOR);
        // readList appends into an existing list, so a list is created first. When recommend_tags
        // was null on the writing side, nothing is appended, so the copy holds an empty list
        // rather than null, unlike the three typed lists.
        recommend_tags = new ArrayList<>();
        in.readList(recommend_tags, CustomerTagGroup.class.getClassLoader());
        last_time = in.readString();
    }

    public static final Creator<CustomerTagSection> CREATOR = new Creator<CustomerTagSection>() {
        @Override
        public CustomerTagSection createFromParcel(Parcel in) {
            return new CustomerTagSection(in);
        }

        @Override
        public CustomerTagSection[] newArray(int size) {
            return new CustomerTagSection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(selected_tags);
        dest.writeTypedList(select_tags);
        dest.writeTypedList(my_tags);
        dest.writeList(recommend_tags);
        dest.writeString(last_time);
    }
}
