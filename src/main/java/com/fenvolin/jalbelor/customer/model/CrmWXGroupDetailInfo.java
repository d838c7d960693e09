/*
 * Bundles a group's member list, the group's own data and a share-url object into one Parcelable.
 * writeToParcel writes the members as a typed list and the other two as self-describing
 * Parcelables. The Parcel constructor reads them back in the same three steps, using
 * CrmWXGroupMember.CREATOR for the list and class loaders for the other two.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 微信群，详情里面的数据
 */

public class CrmWXGroupDetailInfo implements Parcelable {

	public ArrayList<CrmWXGroupMember> sellerWxgroupMemberBeans;
	public CrmWXGroupData data;
	public CrmWxGroupShareUrl shareUrls;


	public CrmWXGroupDetailInfo(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.sellerWxgroupMemberBeans);
		dest.writeParcelable(this.data, flags);
		dest.writeParcelable(this.shareUrls, flags);
	}

	protected CrmWXGroupDetailInfo(Parcel in) {
		this.sellerWxgroupMemberBeans = in.createTypedArrayList(CrmWXGroupMember.CREATOR);
		this.data = in.readParcelable(CrmWXGroupData.class.getClassLoader());
		this.shareUrls = in.readParcelable(CrmWxGroupShareUrl.class.getClassLoader());
	}

	public static final Parcelable.Creator<CrmWXGroupDetailInfo> CREATOR = new Parcelable.Creator<CrmWXGroupDetailInfo>() {
		@Override
		public CrmWXGroupDetailInfo createFromParcel(Parcel source) {
			return new CrmWXGroupDetailInfo(source);
		}

		@Override
		public CrmWXGroupDetailInfo[] newArray(int size) {
			return new CrmWXGroupDetailInfo[size];
		}
	};
}
