/*
 * Holds one tag's name, its id and an int count, names ApiGsonParser as its HTTP response parser,
 * and copies the three fields to and from a Parcel.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

@HttpResponseParser(parser = ApiGsonParser.class)
public class LabelInfo implements Parcelable {
	public String tag_name;
	public String tag_id;
	public int count;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.tag_name);
		dest.writeString(this.tag_id);
		dest.writeInt(this.count);
	}

	public LabelInfo() {
	}

	/**
	 * Reads the name, the id and then the count in the exact order writeToParcel wrote them;
	 * swapping the two string reads would silently exchange tag_name and tag_id.
	 */
	protected LabelInfo(Parcel in) {
		this.tag_name = in.readString();
		this.tag_id = in.readString();
		this.count = in.readInt();
	}

	public static final Parcelable.Creator<LabelInfo> CREATOR = new Parcelable.Creator<LabelInfo>() {
		@Override
		public LabelInfo createFromParcel(Parcel source) {
			return new LabelInfo(source);
		}

		@Override
		public LabelInfo[] newArray(int size) {
			return new LabelInfo[size];
		}
	};
}
