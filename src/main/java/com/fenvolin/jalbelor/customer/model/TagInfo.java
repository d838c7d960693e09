package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag in a customer list's filter or on a feed: its id, name and customer count (count may be empty).
 */
public class TagInfo implements Parcelable {

	public String id;
	public String name;
	public String count;

	public TagInfo() {
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCount() {
		return count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.count);
	}

	protected TagInfo(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.count = in.readString();
	}

	public static final Parcelable.Creator<TagInfo> CREATOR = new Parcelable.Creator<TagInfo>() {
		@Override
		public TagInfo createFromParcel(Parcel source) {
			return new TagInfo(source);
		}

		@Override
		public TagInfo[] newArray(int size) {
			return new TagInfo[size];
		}
	};
}
