/*
 * Wraps a list of User records, is tied to ApiGsonParser for HTTP responses, and parcels the whole
 * list with writeList.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.util.ArrayList;
import java.util.List;

@HttpResponseParser(parser = ApiGsonParser.class)
public class UserList implements Parcelable {
    public List<User> list;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserList> CREATOR = new Creator<UserList>() {
        @Override
        public UserList createFromParcel(Parcel in) {
            return new UserList(in);
        }

        @Override
        public UserList[] newArray(int size) {
            return new UserList[size];
        }
    };

    public UserList() {

    }

    /**
     * Always allocates a fresh ArrayList before readList fills it, so the list read back here is
     * never null. It passes User's class loader so the Parcelable elements can be rebuilt.
     */
    protected UserList(Parcel in) {
        list = new ArrayList<User>();
        in.readList(list, User.class.getClassLoader());
    }
}
