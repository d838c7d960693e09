/*
 * Summary block for a list: counts kept as strings, sample customers with an id and a head image,
 * the two share blocks reused from CustomerRegularCommont, and a list of comment items, all
 * parcelable. The Parcel constructor and writeToParcel must list the same fields in the same order
 * (two strings, customerSampleInfos, shareInfo, headShareInfo, list), since a Parcel is read back
 * by position. Fields outside that sequence keep their Java defaults on a copy built from a
 * parcel.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomerRegularHeader implements Parcelable {

    public String sayingNum;
    public String customerNum;
    public CustomerRegularCommont.CustomerRegularShareInfo shareInfo;
    public CustomerRegularCommont.CustomerRegularShareInfo headShareInfo;
    public ArrayList<RegularCommentItem> list;
    public ArrayList<SayCustomer> customerSampleInfos;

    /**
     * 回复列表未读评论数
     */
    public int uncheckedCount;

    /**
     * shopKeeperImage, sayingNumStr and customerNumStr, like uncheckedCount, are outside the
     * parcel layout. A parcelled copy therefore has null in each of these strings and 0 in
     * uncheckedCount.
     */
    public String shopKeeperImage;

    public String sayingNumStr;

    public String customerNumStr;

    protected CustomerRegularHeader(Parcel in) {
        sayingNum = in.readString();
        customerNum = in.readString();
        // The sample list is read before the share blocks, which differs from the field
        // declaration order. What has to match is this read order and the write order in
        // writeToParcel.
        customerSampleInfos = in.createTypedArrayList(SayCustomer.CREATOR);
        shareInfo = in.readParcelable(CustomerRegularCommont.CustomerRegularShareInfo.class.getClassLoader());
        headShareInfo = in.readParcelable(CustomerRegularCommont.CustomerRegularShareInfo.class.getClassLoader());
        list = in.createTypedArrayList(RegularCommentItem.CREATOR);
    }

    public CustomerRegularHeader() {

    }

    public static final Creator<CustomerRegularHeader> CREATOR = new Creator<CustomerRegularHeader>() {
        @Override
        public CustomerRegularHeader createFromParcel(Parcel in) {
            return new CustomerRegularHeader(in);
        }

        @Override
        public CustomerRegularHeader[] newArray(int size) {
            return new CustomerRegularHeader[size];
        }
    };

    /**
     * Minimal customer entry inside customerSampleInfos, parcelled as buyerId then headImage.
     */
    public static class SayCustomer implements Parcelable {
        public String buyerId;
        public String headImage;

        public SayCustomer() {

        }

        protected SayCustomer(Parcel in) {
            buyerId = in.readString();
            headImage = in.readString();
        }

        public static final Creator<SayCustomer> CREATOR = new Creator<SayCustomer>() {
            @Override
            public SayCustomer createFromParcel(Parcel in) {
                return new SayCustomer(in);
            }

            @Override
            public SayCustomer[] newArray(int size) {
                return new SayCustomer[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(buyerId);
            dest.writeString(headImage);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sayingNum);
        dest.writeString(customerNum);
        dest.writeTypedList(customerSampleInfos);
        dest.writeParcelable(shareInfo, flags);
        dest.writeParcelable(headShareInfo, flags);
        dest.writeTypedList(list);
    }

}
