/*
 * Describes a customer record with ids, name, contact, image, feed and trade fields, exposed both
 * as public fields and as getter/setter pairs, and copies all ten fields into and out of an
 * Android Parcel. writeToParcel and the Parcel constructor walk the fields in one fixed order that
 * differs from the declaration order. The two sequences must stay in step whenever a field is
 * added or moved.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {
    public String buyerId;
    public String name;
    public String source;
    public String sellerId;
    public String imgHead;
    public int customerType; // customer的type
    public String feedName;
    public String lastFeedTime;
    public String telephone;
    public int totalTradeCount;

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public String getLastFeedTime() {
        return lastFeedTime;
    }

    public void setLastFeedTime(String lastFeedTime) {
        this.lastFeedTime = lastFeedTime;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getFeedName() {
        return feedName;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public int getTotalTradeCount() {
        return totalTradeCount;
    }

    public void setTotalTradeCount(int totalTradeCount) {
        this.totalTradeCount = totalTradeCount;
    }

    public String getImgHead() {
        return imgHead;
    }

    public void setImgHead(String imgHead) {
        this.imgHead = imgHead;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(customerType);
        parcel.writeString(lastFeedTime);
        parcel.writeString(sellerId);
        parcel.writeString(feedName);
        parcel.writeString(name);
        parcel.writeString(telephone);
        parcel.writeString(buyerId);
        parcel.writeInt(totalTradeCount);
        parcel.writeString(imgHead);
        parcel.writeString(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Leaves every string null and both ints 0. A User built this way can still be parceled,
     * because writeString accepts null.
     */
    public User() {

    }

    /**
     * Reads in exactly the order writeToParcel wrote, so the first readInt is customerType and the
     * second, after buyerId, is totalTradeCount.
     */
    protected User(Parcel in) {
        customerType = in.readInt();
        lastFeedTime = in.readString();
        sellerId = in.readString();
        feedName = in.readString();
        name = in.readString();
        telephone = in.readString();
        buyerId = in.readString();
        totalTradeCount = in.readInt();
        imgHead = in.readString();
        source = in.readString();
    }
}
