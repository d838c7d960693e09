/*
 * Carries one result string between Android components through Parcelable. writeToParcel and the
 * Parcel constructor each touch only that field, so a new field needs a write and a matching read
 * at the same position in both.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 粉粉设置属性
 */

public class CrmStarUpdateModel implements Parcelable {
	public String result;//"Handle Result：0=success False all Other=error"
	public CrmStarUpdateModel(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.result);
	}

	protected CrmStarUpdateModel(Parcel in) {
		this.result = in.readString();
	}

	public static final Parcelable.Creator<CrmStarUpdateModel> CREATOR = new Parcelable.Creator<CrmStarUpdateModel>() {
		@Override
		public CrmStarUpdateModel createFromParcel(Parcel source) {
			return new CrmStarUpdateModel(source);
		}

		@Override
		public CrmStarUpdateModel[] newArray(int size) {
			return new CrmStarUpdateModel[size];
		}
	};
}
