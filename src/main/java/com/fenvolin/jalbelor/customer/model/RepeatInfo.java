/*
 * Carries coupon texts, full and reduce values, an open status and a list of RecommendContent
 * notes as Parcelable data. writeToParcel and the Parcel constructor use the same field sequence,
 * from fullValue through recommendContents. RecommendContent pairs its two strings the same way.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RepeatInfo implements Parcelable{
    public String couponId;

    public String couponHeaderContent;

    public String couponBodyContent;

    /**
     * fullValue and reduceValue are kept as strings, so parceling moves the text as given; any
     * arithmetic on them needs parsing first.
     */
    public String fullValue;

    public String reduceValue;

    public String couponFootContent;

    public String openStatus;

    public String currentNotifyContent;

    public String currentContentNote;

    public String goodCaseNote;

    public ArrayList<RecommendContent> recommendContents;

    public RepeatInfo(){
    }

    /**
     * All ten leading values are strings. A field moved on only one side therefore raises no
     * error; it silently shifts every later string into a neighbour's field.
     */
    protected RepeatInfo(Parcel in) {
        fullValue = in.readString();
        couponHeaderContent = in.readString();
        openStatus = in.readString();
        reduceValue = in.readString();
        currentContentNote = in.readString();
        couponId = in.readString();
        couponFootContent = in.readString();
        goodCaseNote = in.readString();
        couponBodyContent = in.readString();
        currentNotifyContent = in.readString();
        // A null recommendContents list is written as -1 and comes back here as null, not as an
        // empty list.
        recommendContents = in.createTypedArrayList(RecommendContent.CREATOR);
    }

    public static final Creator<RepeatInfo> CREATOR = new Creator<RepeatInfo>() {
        @Override
        public RepeatInfo createFromParcel(Parcel in) {
            return new RepeatInfo(in);
        }

        @Override
        public RepeatInfo[] newArray(int size) {
            return new RepeatInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fullValue);
        parcel.writeString(couponHeaderContent);
        parcel.writeString(openStatus);
        parcel.writeString(reduceValue);
        parcel.writeString(currentContentNote);
        parcel.writeString(couponId);
        parcel.writeString(couponFootContent);
        parcel.writeString(goodCaseNote);
        parcel.writeString(couponBodyContent);
        parcel.writeString(currentNotifyContent);
        parcel.writeTypedList(recommendContents);
    }

    public static class RecommendContent implements Parcelable {
        public String categoryName;
        public String notifyContent;

        public RecommendContent() {
        }

        /**
         * notifyContent is read before categoryName, matching the write order in writeToParcel
         * below.
         */
        protected RecommendContent(Parcel in) {
            notifyContent = in.readString();
            categoryName = in.readString();
        }

        public static final Creator<RecommendContent> CREATOR = new Creator<RecommendContent>() {
            @Override
            public RecommendContent createFromParcel(Parcel in) {
                return new RecommendContent(in);
            }

            @Override
            public RecommendContent[] newArray(int size) {
                return new RecommendContent[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(notifyContent);
            parcel.writeString(categoryName);
        }
    }

}
