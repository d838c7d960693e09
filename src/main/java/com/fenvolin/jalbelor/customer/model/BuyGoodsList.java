/*
 * Wraps a list of BuyGoodsItem so the whole list can be parcelled as one value.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 买过的宝贝的子列表
 *
 */
public class BuyGoodsList implements Parcelable {

    public ArrayList<BuyGoodsItem> list;


    public BuyGoodsList() {

    }

    protected BuyGoodsList(Parcel in) {
        // Each element is rebuilt through BuyGoodsItem.CREATOR. A null list written by
        // writeTypedList comes back as null, not as an empty list.
        this.list = in.createTypedArrayList(BuyGoodsItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    public static final Creator<BuyGoodsList> CREATOR = new Creator<BuyGoodsList>() {
        public BuyGoodsList createFromParcel(Parcel source) {
            return new BuyGoodsList(source);
        }

        public BuyGoodsList[] newArray(int size) {
            return new BuyGoodsList[size];
        }

    };
}
