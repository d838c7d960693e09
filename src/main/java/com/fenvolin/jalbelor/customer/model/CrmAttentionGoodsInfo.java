/*
 * Holds a list of attention items with a top notice and a page stamp. The list is parcelled first
 * and the two strings after it.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 核心买家拉去到带货模块
 */
public class CrmAttentionGoodsInfo implements Parcelable {

    public String pageStamp;
    public String topNotify;
    public ArrayList<CrmAttentionItem> lists;

    public CrmAttentionGoodsInfo() {

    }

    /**
     * The write order is lists, topNotify, pageStamp, not the declaration order. The constructor
     * reads in that same order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(lists);
        dest.writeString(this.topNotify);
        dest.writeString(this.pageStamp);
    }

    protected CrmAttentionGoodsInfo(Parcel in) {
        // Elements are rebuilt through CrmAttentionItem.CREATOR, and a null list stays null.
        this.lists = in.createTypedArrayList(CrmAttentionItem.CREATOR);
        this.topNotify = in.readString();
        this.pageStamp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CrmAttentionGoodsInfo> CREATOR = new Parcelable.Creator<CrmAttentionGoodsInfo>() {
        public CrmAttentionGoodsInfo createFromParcel(Parcel source) {
            return new CrmAttentionGoodsInfo(source);
        }

        public CrmAttentionGoodsInfo[] newArray(int size) {
            return new CrmAttentionGoodsInfo[size];
        }

    };
}
