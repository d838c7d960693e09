/*
 * Holds coupon display values as public fields: eight strings, an int count and a list of footer
 * strings. It flattens them into a Parcel and back. writeToParcel and the Parcel constructor, used
 * by CREATOR, must keep one shared field order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CrmBatchCoupons implements Parcelable {
    public String dialogBody;
    public String secondSection;
    public String firseSection;
    public String defaultPeriod;
    public String priceValue;
    public String buyerName;
    public String title;
    public String fullPrice;
    public int totalNum;
    public ArrayList<String> footText;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format and must match the Parcel constructor line for line.
        // totalNum is the only int, and it sits between fullPrice and footText.
        parcel.writeString(this.dialogBody);
        parcel.writeString(this.secondSection);
        parcel.writeString(this.firseSection);
        parcel.writeString(this.defaultPeriod);
        parcel.writeString(this.priceValue);
        parcel.writeString(this.buyerName);
        parcel.writeString(this.title);
        parcel.writeString(this.fullPrice);
        parcel.writeInt(this.totalNum);
        // writeStringList marks a null list in its own way, so createStringArrayList on the read
        // side gives back null rather than an empty list.
        parcel.writeStringList(this.footText);
    }

    public static final Creator<CrmBatchCoupons> CREATOR = new Creator<CrmBatchCoupons>() {
        @Override
        public CrmBatchCoupons createFromParcel(Parcel parcel) {
            return new CrmBatchCoupons(parcel);
        }

        @Override
        public CrmBatchCoupons[] newArray(int i) {
            return new CrmBatchCoupons[i];
        }
    };

    /**
     * Reads in the same order as writeToParcel. A mismatch would shift every later value into the
     * wrong field.
     */
    protected CrmBatchCoupons(Parcel parcel) {
        this.dialogBody = parcel.readString();
        this.secondSection = parcel.readString();
        this.firseSection = parcel.readString();
        this.defaultPeriod = parcel.readString();
        this.priceValue = parcel.readString();
        this.buyerName = parcel.readString();
        this.title = parcel.readString();
        this.fullPrice = parcel.readString();
        this.totalNum = parcel.readInt();
        this.footText = parcel.createStringArrayList();
    }

    /**
     * Every field starts null or 0 until it is set directly.
     */
    public CrmBatchCoupons() { }

}
