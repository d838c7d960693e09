/*
 * Describes one group entry with an id, a list of image strings, counts, totals and a seller id,
 * and moves it through a Parcel. The eight fields are written and read in one fixed order.
 * CrmWXGroupListInfo and CrmWXGroupDetailInfo use its CREATOR to parcel it inside their own data.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 微信群列表数据
 */

public class CrmWXGroupData implements Parcelable {


	public String groupId;
	public List<String> imgs;
	public String groupName;
	public String groupNum;
	public String tradeTotalNum;
	public String tradeTotalPrice;
	public Long sellerId;
	public String numStr;


	public CrmWXGroupData(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.groupId);
		dest.writeStringList(this.imgs);
		dest.writeString(this.groupName);
		dest.writeString(this.groupNum);
		dest.writeString(this.tradeTotalNum);
		dest.writeString(this.tradeTotalPrice);
		// sellerId is a boxed Long that may be null, so writeValue is used. It tags the type
		// before the value, and readValue below returns either null or a Long to match.
		dest.writeValue(this.sellerId);
		dest.writeString(this.numStr);
	}

	protected CrmWXGroupData(Parcel in) {
		this.groupId = in.readString();
		this.imgs = in.createStringArrayList();
		this.groupName = in.readString();
		this.groupNum = in.readString();
		this.tradeTotalNum = in.readString();
		this.tradeTotalPrice = in.readString();
		this.sellerId = (Long) in.readValue(Long.class.getClassLoader());
		this.numStr = in.readString();
	}

	public static final Parcelable.Creator<CrmWXGroupData> CREATOR = new Parcelable.Creator<CrmWXGroupData>() {
		@Override
		public CrmWXGroupData createFromParcel(Parcel source) {
			return new CrmWXGroupData(source);
		}

		@Override
		public CrmWXGroupData[] newArray(int size) {
			return new CrmWXGroupData[size];
		}
	};
}
