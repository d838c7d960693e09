/*
 * Carries two int feature switches for customer categories, read from a server response and passed
 * between components through a Parcel as two ints in a fixed order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

/**
 * The annotation names ApiGsonParser as the parser for the HTTP response that maps onto this
 * class.
 */
@HttpResponseParser(parser = ApiGsonParser.class)
public class CustomerCategoryState implements Parcelable {
    public int missingCustomerState; //流失客户功能开关 1-有 0-无
    public int memberState;  //压货客户功能开关 1-有 0-无


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order: missingCustomerState
        // first, then memberState. Both fields default to 0 when never set.
        dest.writeInt(this.missingCustomerState);
        dest.writeInt(this.memberState);
    }

    public CustomerCategoryState() {
    }

    protected CustomerCategoryState(Parcel in) {
        this.missingCustomerState = in.readInt();
        this.memberState = in.readInt();
    }

    /**
     * newArray only allocates, so every slot of the returned array starts as null.
     */
    public static final Parcelable.Creator<CustomerCategoryState> CREATOR = new Parcelable.Creator<CustomerCategoryState>() {
        @Override
        public CustomerCategoryState createFromParcel(Parcel parcel) {
            return new CustomerCategoryState(parcel);
        }

        @Override
        public CustomerCategoryState[] newArray(int size) {
            return new CustomerCategoryState[size];
        }
    };
}
