/*
 * Holds a single string value and carries it across Android component or process boundaries
 * through the Parcelable contract, where the Parcel constructor reads back exactly what
 * writeToParcel wrote.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取短信发送总量
 */

public class CrmSMSTotalNumInfo implements Parcelable {

	public String data;

	public CrmSMSTotalNumInfo(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.data);
	}

	/**
	 * Reached through CREATOR; a null data is written by writeString and comes back as null.
	 */
	protected CrmSMSTotalNumInfo(Parcel in) {
		this.data = in.readString();
	}

	public static final Parcelable.Creator<CrmSMSTotalNumInfo> CREATOR = new Parcelable.Creator<CrmSMSTotalNumInfo>() {
		@Override
		public CrmSMSTotalNumInfo createFromParcel(Parcel source) {
			return new CrmSMSTotalNumInfo(source);
		}

		@Override
		public CrmSMSTotalNumInfo[] newArray(int size) {
			return new CrmSMSTotalNumInfo[size];
		}
	};
}
