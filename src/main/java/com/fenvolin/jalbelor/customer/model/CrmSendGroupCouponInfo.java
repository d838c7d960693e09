/*
 * Wraps a nested Data object holding one response string and makes both levels Parcelable. The
 * outer writeToParcel hands Data to writeParcelable, which records its class name before Data
 * writes its own string. The outer Parcel constructor then uses Data's class loader to find
 * Data.CREATOR and rebuild it.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 给群组发送优惠券
 */

public class CrmSendGroupCouponInfo implements Parcelable {
	public Data data;

	public CrmSendGroupCouponInfo() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable also accepts a null data, which reads back as null.
		dest.writeParcelable(this.data, flags);
	}

	protected CrmSendGroupCouponInfo(Parcel in) {
		this.data = in.readParcelable(Data.class.getClassLoader());
	}

	public static final Parcelable.Creator<CrmSendGroupCouponInfo> CREATOR = new Parcelable.Creator<CrmSendGroupCouponInfo>() {
		@Override
		public CrmSendGroupCouponInfo createFromParcel(Parcel source) {
			return new CrmSendGroupCouponInfo(source);
		}

		@Override
		public CrmSendGroupCouponInfo[] newArray(int size) {
			return new CrmSendGroupCouponInfo[size];
		}
	};

	/**
	 * Holds no reference to the outer object, so it can also be parcelled on its own through its
	 * own CREATOR.
	 */
	public static class Data implements Parcelable{
		public String responseData;

		public Data(){

		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.responseData);
		}

		protected Data(Parcel in) {
			this.responseData = in.readString();
		}

		public static final Creator<Data> CREATOR = new Creator<Data>() {
			@Override
			public Data createFromParcel(Parcel source) {
				return new Data(source);
			}

			@Override
			public Data[] newArray(int size) {
				return new Data[size];
			}
		};
	}
}
