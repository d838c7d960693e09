/*
 * Holds the content behind a detail page: a title, an action title and description, a marked
 * string, and two lists, one of Suggestion entries and one of CustomerInfo entries. Both lists are
 * parcelled first as typed lists, followed by the four strings, and the Parcel constructor reads
 * them back in that order. Suggestion also defines value equality with a matching hash, so entries
 * with the same text compare equal in lists and hash-based collections.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 各种图表点击的值转跳到文案页面的model
 */

public class CrmWorthAttDetail implements Parcelable {
	public ArrayList<Suggestion> actionInfos;
	public ArrayList<CustomerInfo> customerAnaInfos;
	public String title;
	public String actionTitle;
	public String actionDesc;
	public String markRedData;

	public CrmWorthAttDetail() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.actionInfos);
		dest.writeTypedList(this.customerAnaInfos);
		dest.writeString(this.title);
		dest.writeString(this.actionTitle);
		dest.writeString(this.actionDesc);
		dest.writeString(this.markRedData);
	}

	protected CrmWorthAttDetail(Parcel in) {
		this.actionInfos = in.createTypedArrayList(Suggestion.CREATOR);
		this.customerAnaInfos = in.createTypedArrayList(CustomerInfo.CREATOR);
		this.title = in.readString();
		this.actionTitle = in.readString();
		this.actionDesc = in.readString();
		this.markRedData = in.readString();
	}

	public static final Creator<CrmWorthAttDetail> CREATOR = new Creator<CrmWorthAttDetail>() {
		@Override
		public CrmWorthAttDetail createFromParcel(Parcel source) {
			return new CrmWorthAttDetail(source);
		}

		@Override
		public CrmWorthAttDetail[] newArray(int size) {
			return new CrmWorthAttDetail[size];
		}
	};

	public static class Suggestion implements Parcelable {

		public String title;
		public String desc;
		public String forwardUrl;
		public String buttonWenan;


		public Suggestion(){

		}

		/**
		 * Compares the four strings one by one and returns false at the first difference. A null
		 * string and an empty string count as equal, because TextUtils.isEmpty is true for both.
		 * So a Suggestion with a null title equals one whose title is "" when the other fields
		 * match.
		 */
		@Override
		public boolean equals(Object obj) {
			if(obj == null){
				return false;
			}

			if(obj == this){
				return true;
			}

			if(!(obj instanceof Suggestion)){
				return false;
			}

			Suggestion sug = (Suggestion) obj;

			if (TextUtils.isEmpty(this.title)) {
				if (!TextUtils.isEmpty(sug.title)) {
					return false;
				}
			} else {
				// This branch runs only when this title is non-empty, so calling equals on it
				// cannot throw, and a null sug.title makes it return false.
				if(!this.title.equals(sug.title)){
					return false;
				}
			}

			if (TextUtils.isEmpty(this.desc)) {
				if (!TextUtils.isEmpty(sug.desc)) {
					return false;
				}
			} else {
				if(!this.desc.equals(sug.desc)){
					return false;
				}
			}

			if (TextUtils.isEmpty(this.forwardUrl)) {
				if (!TextUtils.isEmpty(sug.forwardUrl)) {
					return false;
				}
			} else {
				if(!this.forwardUrl.equals(sug.forwardUrl)){
					return false;
				}
			}

			if (TextUtils.isEmpty(this.buttonWenan)) {
				if (!TextUtils.isEmpty(sug.buttonWenan)) {
					return false;
				}
			} else {
				if(!this.buttonWenan.equals(sug.buttonWenan)){
					return false;
				}
			}

			return true;
		}

		@Override
		public int hashCode() {
			// Folds the four fields with multiplier 31 and maps null to 0. Because "".hashCode()
			// is also 0, a null field and an empty field hash alike, which keeps hashCode
			// consistent with equals above. With all four fields null or empty, the steps give 31,
			// 961, 29791 and finally 923521.
			int p = 31;
			int hashCode = 0;

			hashCode = p + (this.title == null ? 0 : this.title.hashCode());
			hashCode = p * hashCode + (this.desc == null ? 0 : this.desc.hashCode());
			hashCode = p * hashCode + (this.forwardUrl == null ? 0 : this.forwardUrl.hashCode());
			hashCode = p * hashCode + (this.buttonWenan == null ? 0 : this.buttonWenan.hashCode());

			return hashCode;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.title);
			dest.writeString(this.desc);
			dest.writeString(this.forwardUrl);
			dest.writeString(this.buttonWenan);
		}

		protected Suggestion(Parcel in) {
			this.title = in.readString();
			this.desc = in.readString();
			this.forwardUrl = in.readString();
			this.buttonWenan = in.readString();
		}

		public static final Parcelable.Creator<Suggestion> CREATOR = new Parcelable.Creator<Suggestion>() {
			@Override
			public Suggestion createFromParcel(Parcel source) {
				return new Suggestion(source);
			}

			@Override
			public Suggestion[] newArray(int size) {
				return new Suggestion[size];
			}
		};
	}

}
