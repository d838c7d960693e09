/*
 * Holds three long counters, daily_num, necessary_num and total_num, and carries them through an
 * Android Parcel. The annotation ties the type to ApiGsonParser for HTTP responses.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

@HttpResponseParser(parser = ApiGsonParser.class)
public class TodoTaskBadgeNumber implements Parcelable {
    public long daily_num;
    public long necessary_num;
    public long total_num;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(daily_num);
        parcel.writeLong(necessary_num);
        parcel.writeLong(total_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TodoTaskBadgeNumber> CREATOR = new Creator<TodoTaskBadgeNumber>() {
        @Override
        public TodoTaskBadgeNumber createFromParcel(Parcel in) {
            return new TodoTaskBadgeNumber(in);
        }

        @Override
        public TodoTaskBadgeNumber[] newArray(int size) {
            return new TodoTaskBadgeNumber[size];
        }
    };

    public TodoTaskBadgeNumber() {

    }

    protected TodoTaskBadgeNumber(Parcel in) {
        daily_num = in.readLong();
        necessary_num = in.readLong();
        total_num = in.readLong();
    }
}
