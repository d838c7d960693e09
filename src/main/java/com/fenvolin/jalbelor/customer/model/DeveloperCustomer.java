/*
 * Parcelable model for one customer group, carrying a type code, a title, a count and two nested
 * lists. The fields are written and read in one fixed order, and each list is rebuilt through its
 * element type's CREATOR.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DeveloperCustomer implements Parcelable {
    public int type;
    public ArrayList<CustomerTodo> intepercent_todo;
    public ArrayList<CustomerBusinessTool> tools_list;
    public String title;
    public long num;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeTypedList(intepercent_todo);
        dest.writeTypedList(tools_list);
        dest.writeString(this.title);
        dest.writeLong(this.num);
    }

    public DeveloperCustomer() {
    }

    /**
     * Mirrors the writeToParcel order: type, intepercent_todo, tools_list, title, num. A null list
     * written by writeTypedList comes back as null.
     */
    protected DeveloperCustomer(Parcel in) {
        this.type = in.readInt();
        this.intepercent_todo = in.createTypedArrayList(CustomerTodo.CREATOR);
        this.tools_list = in.createTypedArrayList(CustomerBusinessTool.CREATOR);
        this.title = in.readString();
        this.num = in.readLong();
    }

    public static final Creator<DeveloperCustomer> CREATOR = new Creator<DeveloperCustomer>() {
        @Override
        public DeveloperCustomer createFromParcel(Parcel source) {
            return new DeveloperCustomer(source);
        }

        @Override
        public DeveloperCustomer[] newArray(int size) {
            return new DeveloperCustomer[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are placed in the parcel.
        return 0;
    }

}
