/*
 * Carries one address level's name between Android components as a Parcelable. writeToParcel
 * flattens the single field, and CREATOR rebuilds it through the protected Parcel constructor, so
 * both sides must handle the same fields in the same order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One level of a customer's address (province, city, district ...), as the city picker returns it.
 */
public class CustomerCityArea implements Parcelable {

	public String address_name;

	public CustomerCityArea() {
	}

	public String getAddress_name() {
		return address_name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null name is written and read back as null.
		dest.writeString(this.address_name);
	}

	protected CustomerCityArea(Parcel in) {
		this.address_name = in.readString();
	}

	public static final Parcelable.Creator<CustomerCityArea> CREATOR = new Parcelable.Creator<CustomerCityArea>() {
		@Override
		public CustomerCityArea createFromParcel(Parcel source) {
			return new CustomerCityArea(source);
		}

		@Override
		public CustomerCityArea[] newArray(int size) {
			return new CustomerCityArea[size];
		}
	};
}
