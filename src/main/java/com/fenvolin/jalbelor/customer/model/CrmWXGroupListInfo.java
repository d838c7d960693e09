/*
 * Holds a list of group entries, a share-url object and a string, and parcels them in that order.
 * The list is written as a typed list and read back with CrmWXGroupData.CREATOR. shareUrls goes
 * through writeParcelable, so it may be null, and its class loader is needed when it is read.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 微信群列表
 */

public class CrmWXGroupListInfo implements Parcelable {

	public ArrayList<CrmWXGroupData> data;
	public CrmWxGroupShareUrl shareUrls;
	public String numStr;

	public CrmWXGroupListInfo(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.data);
		dest.writeParcelable(this.shareUrls, flags);
		dest.writeString(this.numStr);
	}

	protected CrmWXGroupListInfo(Parcel in) {
		this.data = in.createTypedArrayList(CrmWXGroupData.CREATOR);
		this.shareUrls = in.readParcelable(CrmWxGroupShareUrl.class.getClassLoader());
		this.numStr = in.readString();
	}

	public static final Parcelable.Creator<CrmWXGroupListInfo> CREATOR = new Parcelable.Creator<CrmWXGroupListInfo>() {
		@Override
		public CrmWXGroupListInfo createFromParcel(Parcel source) {
			return new CrmWXGroupListInfo(source);
		}

		@Override
		public CrmWXGroupListInfo[] newArray(int size) {
			return new CrmWXGroupListInfo[size];
		}
	};
}
