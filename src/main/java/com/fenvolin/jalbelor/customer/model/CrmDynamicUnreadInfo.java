/*
 * Holds an unread-activity summary: an int total, a typed list of CustomerBehaviourDynamic and a
 * generic list of RequestContentParam. All three are written and read in one fixed order: the int,
 * then the typed list, then the generic list.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 动态未读Info
 */
public class CrmDynamicUnreadInfo implements Parcelable {

    public int unreadTotal;
    public ArrayList<CustomerBehaviourDynamic> list;
    public ArrayList<RequestContentParam> requestContentList;

    public CrmDynamicUnreadInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unreadTotal);
        dest.writeTypedList(this.list);
        // writeList stores each element as a tagged value, so RequestContentParam entries must be
        // a type that Parcel.writeValue accepts.
        dest.writeList(this.requestContentList);
    }

    protected CrmDynamicUnreadInfo(Parcel in) {
        this.unreadTotal = in.readInt();
        this.list = in.createTypedArrayList(CustomerBehaviourDynamic.CREATOR);
        // The list is created before readList fills it, so after unparceling requestContentList is
        // never null, while list comes back null if it was null when written.
        this.requestContentList = new ArrayList<RequestContentParam>();
        in.readList(this.requestContentList, RequestContentParam.class.getClassLoader());
    }

    public static final Creator<CrmDynamicUnreadInfo> CREATOR = new Creator<CrmDynamicUnreadInfo>() {
        @Override
        public CrmDynamicUnreadInfo createFromParcel(Parcel source) {
            return new CrmDynamicUnreadInfo(source);
        }

        @Override
        public CrmDynamicUnreadInfo[] newArray(int size) {
            return new CrmDynamicUnreadInfo[size];
        }
    };
}
