/*
 * Holds a customer's image, name, buyer id and member icon strings and carries them through an
 * Android Parcel. The Parcel constructor, used by CREATOR, must read fields in the order
 * writeToParcel writes them. equals and hashCode treat a null field and an empty one as the same
 * value.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CustomerInfo implements Parcelable {

    /* 用户头像 */
    public String customerImg;

    /* 用户昵称 */
    public String customerName;

    public String buyerId;

    public String memberIcon;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	dest.writeString(this.customerImg);
	dest.writeString(this.customerName);
	dest.writeString(this.buyerId);
	dest.writeString(this.memberIcon);
    }

    public CustomerInfo() {
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them; reordering would shift values
     * into the wrong fields.
     */
    protected CustomerInfo(Parcel in) {
	this.customerImg = in.readString();
	this.customerName = in.readString();
	this.buyerId = in.readString();
	this.memberIcon = in.readString();
    }

    public static final Parcelable.Creator<CustomerInfo> CREATOR = new Parcelable.Creator<CustomerInfo>() {
	public CustomerInfo createFromParcel(Parcel source) {
	    return new CustomerInfo(source);
	}

	public CustomerInfo[] newArray(int size) {
	    return new CustomerInfo[size];
	}
    };

    @Override
    public int describeContents() {
	return 0;
    }

    @Override
    public int hashCode() {
	final int prime = 31;
	// Null adds 0, and an empty string also hashes to 0, so objects that equals accepts get the
	// same hash; with all fields null the result is 31.
	int result = prime + ((customerImg == null) ? 0 : customerImg.hashCode());
	result = result + ((customerName == null) ? 0 : customerName.hashCode());
	result = result + ((buyerId == null) ? 0 : buyerId.hashCode());
	result = result + ((memberIcon == null) ? 0 : memberIcon.hashCode());
	return result;
    }

    @Override
    public boolean equals(Object obj) {
	if(obj == null) {
	    return false;
	}
	if(obj == this) {
	    return true;
	}
	else if(obj instanceof CustomerInfo) {
	    CustomerInfo customer = (CustomerInfo)obj;
	    // TextUtils.isEmpty makes null and "" match, so one side null and the other "" still
	    // counts as equal.
	    if(!TextUtils.isEmpty(this.customerImg)) {
		if(!this.customerImg.equals(customer.customerImg)) {
		    return false;
		}
	    }
	    else {
		if(!TextUtils.isEmpty(customer.customerImg)) {
		    return false;
		}
	    }
	    if(!TextUtils.isEmpty(this.customerName)) {
		if(!this.customerName.equals(customer.customerName)) {
		    return false;
		}
	    }
	    else {
		if(!TextUtils.isEmpty(customer.customerName)) {
		    return false;
		}
	    }
	    if(!TextUtils.isEmpty(this.buyerId)) {
		if(!this.buyerId.equals(customer.buyerId)) {
		    return false;
		}
	    }
	    else {
		if(!TextUtils.isEmpty(customer.buyerId)) {
		    return false;
		}
	    }
	    if(!TextUtils.isEmpty(this.memberIcon)) {
		if(!this.memberIcon.equals(customer.memberIcon)) {
		    return false;
		}
	    }
	    else {
		if(!TextUtils.isEmpty(customer.memberIcon)) {
		    return false;
		}
	    }
	    return true;
	}
	return false;
    }

}
