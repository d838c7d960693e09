/*
 * Holds repeat-purchase coupon data: three SendCouponInfo title/value pairs, plus strings and int
 * settings, and lets it pass through an Android Parcel. writeToParcel writes the three pairs with
 * writeParcelable, then the strings and ints in declaration order. The Parcel constructor reads
 * them back in exactly that order, which is what keeps each value in its own field.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewRepeatedPurchaseInfo implements Parcelable {

    /**
     * Each pair may be null; writeParcelable records the null and readParcelable returns null for
     * it.
     */
    public SendCouponInfo takedCouponPeople;
    public SendCouponInfo sendedPeople;
    public SendCouponInfo repeatBuyPeople;
    public String dataDesc;
    public String yellowBar;
    public int openStatus;
    public String couponInfo; //优惠券信息
    public String notifyTime;//设置的提醒时间
    public String couponId;
    public int createRepeatSetting;
    public String currentNotifyContent;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A title and value string pair, written and read in that order.
     */
    public static class SendCouponInfo implements Parcelable {
        public String title;
        public String value;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.value);
        }

        public SendCouponInfo() {
        }

        protected SendCouponInfo(Parcel in) {
            this.title = in.readString();
            this.value = in.readString();
        }

        public static final Parcelable.Creator<SendCouponInfo> CREATOR = new Parcelable.Creator<SendCouponInfo>() {
            public SendCouponInfo createFromParcel(Parcel source) {
                return new SendCouponInfo(source);
            }

            public SendCouponInfo[] newArray(int size) {
                return new SendCouponInfo[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.takedCouponPeople, flags);
        dest.writeParcelable(this.sendedPeople, flags);
        dest.writeParcelable(this.repeatBuyPeople, flags);
        dest.writeString(this.dataDesc);
        dest.writeString(this.yellowBar);
        // openStatus and createRepeatSetting are ints placed between strings. The constructor must
        // read them at the same positions, or the strings that follow are misread.
        dest.writeInt(this.openStatus);
        dest.writeString(this.couponInfo);
        dest.writeString(this.notifyTime);
        dest.writeString(this.couponId);
        dest.writeInt(this.createRepeatSetting);
        dest.writeString(this.currentNotifyContent);
    }

    public NewRepeatedPurchaseInfo() {
    }

    protected NewRepeatedPurchaseInfo(Parcel in) {
        // Uses SendCouponInfo's class loader for each of the three nested reads, then reads the
        // strings and ints in writeToParcel's order.
        this.takedCouponPeople = in.readParcelable(SendCouponInfo.class.getClassLoader());
        this.sendedPeople = in.readParcelable(SendCouponInfo.class.getClassLoader());
        this.repeatBuyPeople = in.readParcelable(SendCouponInfo.class.getClassLoader());
        this.dataDesc = in.readString();
        this.yellowBar = in.readString();
        this.openStatus = in.readInt();
        this.couponInfo = in.readString();
        this.notifyTime = in.readString();
        this.couponId = in.readString();
        this.createRepeatSetting = in.readInt();
        this.currentNotifyContent = in.readString();
    }

    public static final Parcelable.Creator<NewRepeatedPurchaseInfo> CREATOR = new Parcelable.Creator<NewRepeatedPurchaseInfo>() {
        public NewRepeatedPurchaseInfo createFromParcel(Parcel source) {
            return new NewRepeatedPurchaseInfo(source);
        }

        public NewRepeatedPurchaseInfo[] newArray(int size) {
            return new NewRepeatedPurchaseInfo[size];
        }
    };
}
