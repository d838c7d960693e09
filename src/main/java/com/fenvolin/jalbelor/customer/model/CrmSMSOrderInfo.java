/*
 * Carries order details for an SMS purchase (cashier URL, order id, amount to pay and success URL)
 * through a Parcel as four strings in declaration order. The nested Order class is a separate
 * Parcelable with one string field. The outer class neither holds nor writes an Order, so each
 * Order is parcelled on its own through its own CREATOR.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单详情
 */
public class CrmSMSOrderInfo implements Parcelable {
    public String cashierUrl;
    /**订单ID*/
    public String orderId;
    /**
     * A String, so the amount passes through as text and is not parsed here.
     */
    public String need2pay;
    public String successUrl;

    public CrmSMSOrderInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cashierUrl);
        parcel.writeString(orderId);
        parcel.writeString(need2pay);
        parcel.writeString(successUrl);
    }

    public static final Creator<CrmSMSOrderInfo> CREATOR = new Creator<CrmSMSOrderInfo>() {
        @Override
        public CrmSMSOrderInfo createFromParcel(Parcel in) {
            return new CrmSMSOrderInfo(in);
        }

        @Override
        public CrmSMSOrderInfo[] newArray(int size) {
            return new CrmSMSOrderInfo[size];
        }
    };

    /**
     * Reads cashierUrl, orderId, need2pay and successUrl, the same order writeToParcel uses.
     */
    protected CrmSMSOrderInfo(Parcel in) {
        cashierUrl = in.readString();
        orderId = in.readString();
        need2pay = in.readString();
        successUrl = in.readString();
    }

    /**
     * Flattens only order_id, as a single string.
     */
    public static  class Order implements Parcelable {

        public String order_id;

        public Order() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(order_id);
        }

        public static final Creator<Order> CREATOR = new Creator<Order>() {
            @Override
            public Order createFromParcel(Parcel in) {
                return new Order(in);
            }

            @Override
            public Order[] newArray(int size) {
                return new Order[size];
            }
        };

        protected Order(Parcel in) {
            order_id = in.readString();
        }

    }

}
