/*
 * Holds one comment entry (author, text, images, share targets, counters, flags) and moves it
 * through an Android Parcel. The nested Item and Share types are written inside the outer parcel.
 * writeToParcel emits fields in a fixed sequence, and the Parcel constructor reads them back in
 * that same sequence, so the two must always change together. Lists go through the string-list and
 * typed-list helpers. The two Share values go through writeParcelable, which records a class name
 * that readParcelable resolves with Share's class loader.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RegularCommentItem implements Parcelable {
    public long timestamp;
    public String content;
    public String countDesc;
    public String id;
    public String targetId;
    public String username;
    public String imgHead;
    public ArrayList<String> contentImgs;
    public Share addFeedUrl;
    public Share shareSayUrl;
    public boolean top;
    public String commentPageUrl;
    public int commentNum;
    public String shareUrl;
    public ArrayList<Item> shareCfgs;
    public boolean showPrompt;
    public String vip;
    public String vipUrl;
    public String replyText;
    public String textDate;

    /**
     * Share-menu entry parceled as three strings and an int. The constructor's read order (icon,
     * title, shareUrl, id) mirrors writeToParcel, so reordering one side alone would put strings
     * into the wrong fields.
     */
    public static class Item implements Parcelable {
        public String title;
        public String shareUrl;
        public int id;
        public String icon;

        public Item() {
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        protected Item(Parcel in) {
            icon = in.readString();
            title = in.readString();
            shareUrl = in.readString();
            id = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(icon);
            parcel.writeString(title);
            parcel.writeString(shareUrl);
            parcel.writeInt(id);
        }
    }

    /**
     * Single-string wrapper; a null Share is written by writeParcelable as a null marker and comes
     * back null from readParcelable.
     */
    public static class Share implements Parcelable {
        public String shareUrl;

        public static final Creator<Share> CREATOR = new Creator<Share>() {
            @Override
            public Share createFromParcel(Parcel in) {
                return new Share(in);
            }

            @Override
            public Share[] newArray(int size) {
                return new Share[size];
            }
        };

        public Share() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Share(Parcel in) {
            shareUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(shareUrl);
        }
    }

    public RegularCommentItem() {
    }

    public static final Creator<RegularCommentItem> CREATOR = new Creator<RegularCommentItem>() {
        @Override
        public RegularCommentItem createFromParcel(Parcel in) {
            return new RegularCommentItem(in);
        }

        @Override
        public RegularCommentItem[] newArray(int size) {
            return new RegularCommentItem[size];
        }
    };

    /**
     * Reads in exactly writeToParcel's order. createStringArrayList and createTypedArrayList
     * return null when a null list was written, so an absent contentImgs or shareCfgs stays null
     * instead of becoming empty.
     */
    protected RegularCommentItem(Parcel in) {
        contentImgs = in.createStringArrayList();
        replyText = in.readString();
        countDesc = in.readString();
        vip = in.readString();
        textDate = in.readString();
        targetId = in.readString();
        content = in.readString();
        imgHead = in.readString();
        username = in.readString();
        id = in.readString();
        vipUrl = in.readString();
        shareUrl = in.readString();
        // The boolean travels as one byte: writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        top = in.readByte() != 0;
        commentNum = in.readInt();
        commentPageUrl = in.readString();
        shareCfgs = in.createTypedArrayList(Item.CREATOR);
        timestamp = in.readLong();
        addFeedUrl = in.readParcelable(Share.class.getClassLoader());
        shareSayUrl = in.readParcelable(Share.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the parcel layout the constructor above relies on, so a new field must sit
     * at the same position on both sides. The flags argument i is passed on to the nested
     * writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(contentImgs);
        parcel.writeString(replyText);
        parcel.writeString(countDesc);
        parcel.writeString(vip);
        parcel.writeString(textDate);
        parcel.writeString(targetId);
        parcel.writeString(content);
        parcel.writeString(imgHead);
        parcel.writeString(username);
        parcel.writeString(id);
        parcel.writeString(vipUrl);
        parcel.writeString(shareUrl);
        parcel.writeByte((byte) (top ? 1 : 0));
        parcel.writeInt(commentNum);
        parcel.writeString(commentPageUrl);
        // writeTypedList writes a count (or -1 for a null list) and then each Item through
        // Item.writeToParcel.
        parcel.writeTypedList(shareCfgs);
        parcel.writeLong(timestamp);
        parcel.writeParcelable(addFeedUrl, i);
        parcel.writeParcelable(shareSayUrl, i);
    }
}
