/*
 * Wraps a list of labels so it can travel through a Parcel. LabelInfo's own parceling writes and
 * recreates the elements. The constructor reads back the single list that writeToParcel writes.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TagListMode implements Parcelable{
    public ArrayList<LabelInfo> list;

    public TagListMode() {
    }

    protected TagListMode(Parcel parcel) {
        // A list written as null comes back as null, not empty.
        list = parcel.createTypedArrayList(LabelInfo.CREATOR);
    }

    public static final Creator<TagListMode> CREATOR = new Creator<TagListMode>() {
        public TagListMode createFromParcel(Parcel source) {
        	TagListMode data = new TagListMode(source);
            return data;
        }

        public TagListMode[] newArray(int size) {
            return new TagListMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

}
