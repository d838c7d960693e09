/*
 * Holds a page of customer data for Android parceling: a tag list, a selection count object, the
 * customer items, a total count and a description. Each type writes its fields to a Parcel in a
 * fixed order and reads them back in that same order. A new instance is built through the
 * protected Parcel constructor that CREATOR calls, and an existing one is filled through
 * readFromParcel. Each nested AllCustomerItem is parceled as an element of list.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AllCustomerInfo implements Parcelable {

    public ArrayList<TagInfo> tag_list;
    public CustomerSelectNum num;
    public ArrayList<AllCustomerItem> list;
    /**
     * Parceled on its own and not derived from list, so nothing here ties it to list.size().
     */
    public int total_count;
    public String desc;

    public AllCustomerInfo() {
        super();
    }

    public static class AllCustomerItem implements Parcelable {
        public String sourceTime;
        public String buyer_id;
        public String note_name;
        public String img_head;
        public String content;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Both readers below take these five strings back in exactly this order, so reordering
            // one side swaps values between fields instead of failing.
            dest.writeString(this.sourceTime);
            dest.writeString(this.buyer_id);
            dest.writeString(this.note_name);
            dest.writeString(this.img_head);
            dest.writeString(this.content);
        }

        public void readFromParcel(Parcel source) {
            this.sourceTime = source.readString();
            this.buyer_id = source.readString();
            this.note_name = source.readString();
            this.img_head = source.readString();
            this.content = source.readString();
        }

        public AllCustomerItem() {
        }

        protected AllCustomerItem(Parcel in) {
            this.sourceTime = in.readString();
            this.buyer_id = in.readString();
            this.note_name = in.readString();
            this.img_head = in.readString();
            this.content = in.readString();
        }

        public static final Creator<AllCustomerItem> CREATOR = new Creator<AllCustomerItem>() {
            @Override
            public AllCustomerItem createFromParcel(Parcel source) {
                return new AllCustomerItem(source);
            }

            @Override
            public AllCustomerItem[] newArray(int size) {
                return new AllCustomerItem[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order tag_list, num, list, total_count, desc must match readFromParcel and the
        // Parcel constructor; a null list is written as a marker and comes back as null, not
        // empty.
        dest.writeTypedList(this.tag_list);
        dest.writeParcelable(this.num, flags);
        dest.writeTypedList(this.list);
        dest.writeInt(this.total_count);
        dest.writeString(this.desc);
    }

    public void readFromParcel(Parcel source) {
        this.tag_list = source.createTypedArrayList(TagInfo.CREATOR);
        // The CustomerSelectNum class loader lets readParcelable load the class named in the
        // parcel; a null num written above reads back as null.
        this.num = source.readParcelable(CustomerSelectNum.class.getClassLoader());
        this.list = source.createTypedArrayList(AllCustomerItem.CREATOR);
        this.total_count = source.readInt();
        this.desc = source.readString();
    }

    /**
     * Called by CREATOR.createFromParcel; reads the same sequence as readFromParcel to build a
     * fresh instance.
     */
    protected AllCustomerInfo(Parcel in) {
        this.tag_list = in.createTypedArrayList(TagInfo.CREATOR);
        this.num = in.readParcelable(CustomerSelectNum.class.getClassLoader());
        this.list = in.createTypedArrayList(AllCustomerItem.CREATOR);
        this.total_count = in.readInt();
        this.desc = in.readString();
    }

    public static final Creator<AllCustomerInfo> CREATOR = new Creator<AllCustomerInfo>() {
        @Override
        public AllCustomerInfo createFromParcel(Parcel source) {
            return new AllCustomerInfo(source);
        }

        @Override
        public AllCustomerInfo[] newArray(int size) {
            return new AllCustomerInfo[size];
        }
    };
}
