/*
 * Holds a list of tag entries and parcels the whole list at once. The outer writeToParcel uses
 * writeTypedList, which writes the element count and then calls each TagInfo's writeToParcel. The
 * Parcel constructor rebuilds the list by calling TagInfo.CREATOR once per element.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 获取标签列表
 */

public class CrmTagListInfo implements Parcelable {

	public ArrayList<TagInfo> list;

	public CrmTagListInfo(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.list);
	}

	protected CrmTagListInfo(Parcel in) {
		// A list that was null when written comes back as null, not as an empty list, so readers
		// still need a null check.
		this.list = in.createTypedArrayList(TagInfo.CREATOR);
	}

	public static final Parcelable.Creator<CrmTagListInfo> CREATOR = new Parcelable.Creator<CrmTagListInfo>() {
		@Override
		public CrmTagListInfo createFromParcel(Parcel source) {
			return new CrmTagListInfo(source);
		}

		@Override
		public CrmTagListInfo[] newArray(int size) {
			return new CrmTagListInfo[size];
		}
	};

	public static class TagInfo implements Parcelable {

		public String tagCustomerCount;
		public String tagId;
		public String tag_name;
		public int count;

		public TagInfo(){

		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Three strings and then an int. The Parcel constructor below reads them in this exact
		 * order, and reordering one side alone would shift every later field.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.tagCustomerCount);
			dest.writeString(this.tagId);
			dest.writeString(this.tag_name);
			dest.writeInt(this.count);
		}

		protected TagInfo(Parcel in) {
			this.tagCustomerCount = in.readString();
			this.tagId = in.readString();
			this.tag_name = in.readString();
			this.count = in.readInt();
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
}
