/*
 * Wraps a single coupon Data object so the coupon can travel in a Parcel. The outer class writes
 * Data with writeParcelable, which records the class name, and reads it back using Data's class
 * loader. Data itself writes its strings and the footer list in a fixed order that its Parcel
 * constructor repeats.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExclusiveCoupons implements Parcelable {

    /**
     * May be null. writeParcelable then writes a null marker, and readParcelable returns null.
     */
    public Data data;

    public ExclusiveCoupons() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    protected ExclusiveCoupons(Parcel in) {
        // Data's class loader is passed so the class name stored by writeParcelable can be
        // resolved when unparcelling.
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<ExclusiveCoupons> CREATOR = new Creator<ExclusiveCoupons>() {
        @Override
        public ExclusiveCoupons createFromParcel(Parcel source) {
            return new ExclusiveCoupons(source);
        }

        @Override
        public ExclusiveCoupons[] newArray(int size) {
            return new ExclusiveCoupons[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Data implements Parcelable {

        /**
         * 满减额度
         */
        public String firseSection;
        /**
         * 面值
         */
        public String secondSection;
        /**
         * 默认可用时间
         */
        public String defaultPeriod;
        /**
         * 优惠券面额
         */
        public String priceValue;
        /**
         * 买家昵称
         */
        public String buyerName;
        /**
         * 优惠券标题
         */
        public String title;
        public String fullPrice;
        /**
         * 附加文案
         */
        public ArrayList<String> footText;


        public Data() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // secondSection is written before firseSection, unlike the field declaration order.
            // The Parcel constructor reads them in this same order, so the two must always change
            // together.
            dest.writeString(this.secondSection);
            dest.writeString(this.firseSection);
            dest.writeString(this.defaultPeriod);
            dest.writeString(this.priceValue);
            dest.writeString(this.buyerName);
            dest.writeString(this.title);
            dest.writeString(this.fullPrice);
            // writeStringList handles a null footText, which createStringArrayList restores as
            // null.
            dest.writeStringList(this.footText);
        }

        protected Data(Parcel in) {
            this.secondSection = in.readString();
            this.firseSection = in.readString();
            this.defaultPeriod = in.readString();
            this.priceValue = in.readString();
            this.buyerName = in.readString();
            this.title = in.readString();
            this.fullPrice = in.readString();
            this.footText = in.createStringArrayList();
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
