/*
 * Parcels a tag's id and name so tags can pass between components. The Parcel constructor must
 * read the fields in the order writeToParcel writes them, id before name; otherwise the two values
 * come back swapped.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of one customer, or one the seller can give: its id and name.
 */
public class CustomerTag implements Parcelable {

	public String tag_id;
	public String tag_name;

	public CustomerTag() {
	}

	public String getTag_name() {
		return tag_name;
	}

	@Override
	public int describeContents() {
		// No file descriptors are held, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.tag_id);
		dest.writeString(this.tag_name);
	}

	protected CustomerTag(Parcel in) {
		this.tag_id = in.readString();
		this.tag_name = in.readString();
	}

	public static final Parcelable.Creator<CustomerTag> CREATOR = new Parcelable.Creator<CustomerTag>() {
		@Override
		public CustomerTag createFromParcel(Parcel source) {
			return new CustomerTag(source);
		}

		@Override
		public CustomerTag[] newArray(int size) {
			return new CustomerTag[size];
		}
	};
}
