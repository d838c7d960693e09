/*
 * Passes a seller's remark between Android components as a Parcelable. writeToParcel writes four
 * strings and then the nested content, and the Parcel constructor reads them back in that order,
 * so a new field must be added at the same place in both.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A seller's remark on a buyer: its id, the buyer and seller, its time (epoch ms as text) and content.
 */
public class CustomerRemark implements Parcelable {

	public String id;
	public String buyer_id;
	public String seller_id;
	public String feed_time;
	public CustomerRemarkContent content;

	public CustomerRemark() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.buyer_id);
		dest.writeString(this.seller_id);
		dest.writeString(this.feed_time);
		// The nested content is written through its own writeToParcel, with the caller's flags
		// passed on.
		dest.writeParcelable(this.content, flags);
	}

	protected CustomerRemark(Parcel in) {
		this.id = in.readString();
		this.buyer_id = in.readString();
		this.seller_id = in.readString();
		this.feed_time = in.readString();
		// The content class's loader is given so the nested Parcelable's class can be found when
		// it is read back.
		this.content = in.readParcelable(CustomerRemarkContent.class.getClassLoader());
	}

	public static final Parcelable.Creator<CustomerRemark> CREATOR = new Parcelable.Creator<CustomerRemark>() {
		@Override
		public CustomerRemark createFromParcel(Parcel source) {
			return new CustomerRemark(source);
		}

		@Override
		public CustomerRemark[] newArray(int size) {
			return new CustomerRemark[size];
		}
	};
}
