/*
 * Describes one group member, an int id followed by seventeen strings, and moves it through a
 * Parcel. writeToParcel and the Parcel constructor list all eighteen fields in the same order.
 * Parcel stores no field names, so position alone decides which value lands in which field.
 * CrmWXGroupDetailInfo and CrmWXGroupMemberListInfo parcel lists of these through CREATOR.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信群，群员
 */

public class CrmWXGroupMember implements Parcelable {

	/**
	 * A primitive int, so an instance built with the empty constructor holds 0 here rather than
	 * null.
	 */
	public int id;

	public String tradeNum;
	public String buyerId;
	public String imgHead;
	public String customerType;
	public String sellerId;
	public String memberLevel;
	public String groupId;
	public String tradePrice;
	public String feedType;
	public String feedTime;
	public String noteName;
	public String customerTypeName;
	public String datePrefix;
	public String memberName;
	public String memberImg;
	public String dateSuffix;
	public String feedTypeName;

	public CrmWXGroupMember(){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The int goes first. Moving it anywhere else needs the same move in the Parcel
		// constructor, or every later read would be shifted and fields would receive the wrong
		// values.
		dest.writeInt(this.id);
		dest.writeString(this.tradeNum);
		dest.writeString(this.buyerId);
		dest.writeString(this.imgHead);
		dest.writeString(this.customerType);
		dest.writeString(this.sellerId);
		dest.writeString(this.memberLevel);
		dest.writeString(this.groupId);
		dest.writeString(this.tradePrice);
		dest.writeString(this.feedType);
		dest.writeString(this.feedTime);
		dest.writeString(this.noteName);
		dest.writeString(this.customerTypeName);
		dest.writeString(this.datePrefix);
		dest.writeString(this.memberName);
		dest.writeString(this.memberImg);
		dest.writeString(this.dateSuffix);
		dest.writeString(this.feedTypeName);
	}

	protected CrmWXGroupMember(Parcel in) {
		this.id = in.readInt();
		this.tradeNum = in.readString();
		this.buyerId = in.readString();
		this.imgHead = in.readString();
		this.customerType = in.readString();
		this.sellerId = in.readString();
		this.memberLevel = in.readString();
		this.groupId = in.readString();
		this.tradePrice = in.readString();
		this.feedType = in.readString();
		this.feedTime = in.readString();
		this.noteName = in.readString();
		this.customerTypeName = in.readString();
		this.datePrefix = in.readString();
		this.memberName = in.readString();
		this.memberImg = in.readString();
		this.dateSuffix = in.readString();
		this.feedTypeName = in.readString();
	}

	public static final Parcelable.Creator<CrmWXGroupMember> CREATOR = new Parcelable.Creator<CrmWXGroupMember>() {
		@Override
		public CrmWXGroupMember createFromParcel(Parcel source) {
			return new CrmWXGroupMember(source);
		}

		@Override
		public CrmWXGroupMember[] newArray(int size) {
			return new CrmWXGroupMember[size];
		}
	};
}
