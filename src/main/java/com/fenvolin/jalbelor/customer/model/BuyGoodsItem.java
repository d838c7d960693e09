/*
 * Describes one purchased item for a buyer. It is parcelled as seven strings in a fixed order
 * shared by the Parcel constructor and writeToParcel.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 买过的宝贝的单条
 *
 */
public class BuyGoodsItem extends CustomerInfoBase implements Parcelable {

    public static final int TYPE_BUY_GOODS = 300;

    public String buyer_id;
    public String seller_id;
    public String item_id;
    public String purchase_num; // string format
    /**
     * price, like purchase_num, is kept as a string and passed through the parcel unchanged.
     */
    public String price;
    public String img_head;
    public String item_name;

    public BuyGoodsItem() {

    }

    /**
     * Only the fields declared here are read. Nothing from CustomerInfoBase is read or written by
     * this class, so inherited fields are not carried across a parcel round trip.
     */
    protected BuyGoodsItem(Parcel in) {
        this.buyer_id = in.readString();
        this.seller_id = in.readString();
        this.item_id = in.readString();
        this.purchase_num = in.readString();
        this.price = in.readString();
        this.img_head = in.readString();
        this.item_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buyer_id);
        dest.writeString(this.seller_id);
        dest.writeString(this.item_id);
        dest.writeString(this.purchase_num);
        dest.writeString(this.price);
        dest.writeString(this.img_head);
        dest.writeString(this.item_name);
    }

    public static final Creator<BuyGoodsItem> CREATOR = new Creator<BuyGoodsItem>() {
        public BuyGoodsItem createFromParcel(Parcel source) {
            return new BuyGoodsItem(source);
        }

        public BuyGoodsItem[] newArray(int size) {
            return new BuyGoodsItem[size];
        }

    };
}
