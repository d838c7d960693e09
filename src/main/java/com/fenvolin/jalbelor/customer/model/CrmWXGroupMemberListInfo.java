/*
 * Wraps a list of group members for passing through a Parcel. writeTypedList writes the count and
 * then each member in turn, and the Parcel constructor rebuilds the list with
 * CrmWXGroupMember.CREATOR. A null list is written as a marker and comes back null rather than
 * empty.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 微信群，群员
 */

public class CrmWXGroupMemberListInfo implements Parcelable {

	public ArrayList<CrmWXGroupMember> list;

	public CrmWXGroupMemberListInfo(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.list);
	}

	protected CrmWXGroupMemberListInfo(Parcel in) {
		this.list = in.createTypedArrayList(CrmWXGroupMember.CREATOR);
	}

	public static final Creator<CrmWXGroupMemberListInfo> CREATOR = new Creator<CrmWXGroupMemberListInfo>() {
		@Override
		public CrmWXGroupMemberListInfo createFromParcel(Parcel source) {
			return new CrmWXGroupMemberListInfo(source);
		}

		@Override
		public CrmWXGroupMemberListInfo[] newArray(int size) {
			return new CrmWXGroupMemberListInfo[size];
		}
	};
}
