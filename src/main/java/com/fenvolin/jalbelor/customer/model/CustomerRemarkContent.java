/*
 * Parcels a remark's text and image URLs so a remark can pass between components. The write and
 * read sides keep the same order: the text first, then the list.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A remark's text and the URLs of its images.
 */
public class CustomerRemarkContent implements Parcelable {

	public String remark;
	public ArrayList<String> imgs;

	public CustomerRemarkContent() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.remark);
		dest.writeStringList(this.imgs);
	}

	protected CustomerRemarkContent(Parcel in) {
		this.remark = in.readString();
		// createStringArrayList builds a new list from what writeStringList wrote, so a null list
		// comes back as null rather than empty.
		this.imgs = in.createStringArrayList();
	}

	public static final Parcelable.Creator<CustomerRemarkContent> CREATOR = new Parcelable.Creator<CustomerRemarkContent>() {
		@Override
		public CustomerRemarkContent createFromParcel(Parcel source) {
			return new CustomerRemarkContent(source);
		}

		@Override
		public CustomerRemarkContent[] newArray(int size) {
			return new CustomerRemarkContent[size];
		}
	};
}
