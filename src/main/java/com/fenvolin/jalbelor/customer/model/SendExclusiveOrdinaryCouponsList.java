/*
 * Carries a shop's coupon list together with an icon URL, an add-coupon URL and a count, and
 * serializes the whole object through Android's Parcel mechanism. The outer object writes its
 * strings around a typed list. ShopCoupon's own writeToParcel and CREATOR write and rebuild the
 * elements of that list. Each class must read its fields back in exactly the order it writes them,
 * or every later value shifts.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SendExclusiveOrdinaryCouponsList implements Parcelable{
    public String iconUrl;
    public String addCouponUrl;
    public String count;
    public List<ShopCoupon> shopCouponList;

    public SendExclusiveOrdinaryCouponsList() {
    }

    /**
     * Reads addCouponUrl, count, the coupon list, then iconUrl, mirroring writeToParcel. iconUrl
     * is declared first but travels last.
     */
    protected SendExclusiveOrdinaryCouponsList(Parcel parcel) {
    	this.addCouponUrl = parcel.readString();
    	this.count = parcel.readString();
        this.shopCouponList = parcel.createTypedArrayList(ShopCoupon.CREATOR);
        this.iconUrl = parcel.readString();
    }

    public static final Creator<SendExclusiveOrdinaryCouponsList> CREATOR = new Creator<SendExclusiveOrdinaryCouponsList>() {
        public SendExclusiveOrdinaryCouponsList createFromParcel(Parcel source) {
        	SendExclusiveOrdinaryCouponsList data = new SendExclusiveOrdinaryCouponsList(source);
            return data;
        }

        public SendExclusiveOrdinaryCouponsList[] newArray(int size) {
            return new SendExclusiveOrdinaryCouponsList[size];
        }
    };

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.addCouponUrl);
		dest.writeString(this.count);
        dest.writeTypedList(this.shopCouponList);
        dest.writeString(this.iconUrl);
	}
	
	
	
	public static class ShopCoupon  implements Parcelable {
        public String id;//主键
        public String gmtModified;//修改时间
        public String title;//标题
        public String valid;//期限
        public String startTimeDesc;//开始时间描述
        public String endTimeDesc;//结束时间描述
        public String full_in_yuan;//满
        public String reduce_in_yuan;//减
        public String stock;//库存
        public boolean open_get;//false:不开放领取，true:开放领取
        public int biz_type;
        public String shareUrl;
        public String realTitle;//券名称

        public ShopCoupon() {
        }

		@Override
		public int describeContents() {
			return 0;
		}
		
		/**
		 * The wire order (id, gmtModified, valid, full_in_yuan, stock, open_get, reduce_in_yuan
		 * and so on) differs from the declaration order. The Parcel constructor below repeats this
		 * exact sequence, and any change must be made in both.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.id);
			dest.writeString(this.gmtModified);
			dest.writeString(this.valid);
			dest.writeString(this.full_in_yuan);
			dest.writeString(this.stock);
			// The boolean goes out as a single byte, 1 for true and 0 for false.
			dest.writeByte(open_get?(byte)1:(byte)0);
		    dest.writeString(this.reduce_in_yuan);
		    dest.writeString(this.startTimeDesc);
		    dest.writeString(this.endTimeDesc);
		    dest.writeString(this.title);
		    dest.writeString(this.shareUrl);
		    // biz_type is the only int in the sequence, written second to last, before realTitle.
		    dest.writeInt(biz_type);
		    dest.writeString(realTitle);
			
		}
		
		 protected ShopCoupon(Parcel parcel) {
			 this.id = parcel.readString();
			 this.gmtModified = parcel.readString();
			 this.valid = parcel.readString();
			 this.full_in_yuan = parcel.readString();
			 this.stock = parcel.readString();
			 // Any non-zero byte reads as true, which covers the 1 written for true.
			 this.open_get = parcel.readByte() != 0;
			 this.reduce_in_yuan = parcel.readString();
			 this.startTimeDesc = parcel.readString();
			 this.endTimeDesc = parcel.readString();
			 this.title = parcel.readString();
			 this.shareUrl = parcel.readString();
			 this.biz_type = parcel.readInt();
			 this.realTitle = parcel.readString();
		    }

	    public static final Creator<ShopCoupon> CREATOR = new Creator<ShopCoupon>() {
	        public ShopCoupon createFromParcel(Parcel source) {
	        	ShopCoupon data = new ShopCoupon(source);
	            return data;
	        }

	        public ShopCoupon[] newArray(int size) {
	            return new ShopCoupon[size];
	        }
	    };
	    
		
	}

}
