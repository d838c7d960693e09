/*
 * Pairs a buyer ID with an image URL and an optional note name, for passing between components as
 * a Parcelable. Entries compare and hash by buyerId alone, so collections treat two entries for
 * the same buyer as one.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagesGalleryEntry implements Parcelable {

    public String buyerId;
    public String url;
    public String noteName;

    /**
     * Defaults noteName to an empty string rather than null.
     */
    public ImagesGalleryEntry(String buyerId, String url) {
        this(buyerId, url, "");
    }

    public ImagesGalleryEntry(String buyerId, String url, String noteName) {
        this.buyerId = buyerId;
        this.url = url;
        this.noteName = noteName;
    }

    /**
     * Only buyerId counts, and the check is null-safe. Two entries with the same buyerId but a
     * different url or noteName are equal, and two entries with a null buyerId are equal to each
     * other.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ImagesGalleryEntry)) return false;

        ImagesGalleryEntry entry = (ImagesGalleryEntry)o;
        return buyerId == null ? entry.buyerId == null : buyerId.equals(entry.buyerId);
    }

    @Override
    public int hashCode() {
        return buyerId == null ? 0 : buyerId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buyerId);
        dest.writeString(this.url);
        dest.writeString(this.noteName);
    }

    protected ImagesGalleryEntry(Parcel in) {
        this.buyerId = in.readString();
        this.url = in.readString();
        this.noteName = in.readString();
    }

    public static final Parcelable.Creator<ImagesGalleryEntry> CREATOR = new Parcelable.Creator<ImagesGalleryEntry>() {
        @Override
        public ImagesGalleryEntry createFromParcel(Parcel source) {
            return new ImagesGalleryEntry(source);
        }

        @Override
        public ImagesGalleryEntry[] newArray(int size) {
            return new ImagesGalleryEntry[size];
        }
    };
}
