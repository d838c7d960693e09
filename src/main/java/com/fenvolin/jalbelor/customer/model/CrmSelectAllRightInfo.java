/*
 * Carries a message string and a boolean flag between Android components via Parcelable, writing
 * the string first and the flag second, so the Parcel constructor reads them in that same order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 判断是否可以群发
 */

public class CrmSelectAllRightInfo implements Parcelable {
	public String message;//不可用原因
	public boolean can;//是否可用


	public CrmSelectAllRightInfo(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.message);
		// The flag is stored as one byte, 1 for true and 0 for false, and reading treats any
		// nonzero byte as true.
		dest.writeByte(this.can ? (byte) 1 : (byte) 0);
	}

	protected CrmSelectAllRightInfo(Parcel in) {
		this.message = in.readString();
		this.can = in.readByte() != 0;
	}

	public static final Parcelable.Creator<CrmSelectAllRightInfo> CREATOR = new Parcelable.Creator<CrmSelectAllRightInfo>() {
		@Override
		public CrmSelectAllRightInfo createFromParcel(Parcel source) {
			return new CrmSelectAllRightInfo(source);
		}

		@Override
		public CrmSelectAllRightInfo[] newArray(int size) {
			return new CrmSelectAllRightInfo[size];
		}
	};
}
