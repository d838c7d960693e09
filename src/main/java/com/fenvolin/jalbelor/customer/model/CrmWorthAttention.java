/*
 * Holds one item of a list together with an optional nested RecommendAction, and moves both
 * between Android components through Parcel. The outer writeToParcel and the Parcel constructor
 * walk the fields in one fixed order. RecommendAction is embedded in that stream by
 * writeParcelable, so a change to either side needs the same change to its partner. equals and
 * hashCode let instances be compared by content, for example when a list is searched or diffed.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class CrmWorthAttention implements Parcelable{
    public String caseId;
    public String desc;
    public ArrayList<String> imgs;
    public int customerNum;
    public String theResult;
    public int redPoint;
    public RecommendAction recommendAction;

    public CrmWorthAttention() {
    }

    /**
     * Copies field values from another instance; imgs is assigned by reference, so both objects
     * share one ArrayList and a change to its contents shows through both.
     */
    public CrmWorthAttention(CrmWorthAttention crmWorthAttention) {
        this.caseId = crmWorthAttention.caseId;
        this.desc = crmWorthAttention.desc;
        this.imgs = crmWorthAttention.imgs;
        this.customerNum = crmWorthAttention.customerNum;
        this.theResult = crmWorthAttention.theResult;
        this.redPoint = crmWorthAttention.redPoint;
    }

    @Override
    public int hashCode() {
        // Sums the field hashes onto a base of 62; null fields add 0 and the ints add their own
        // value, since Integer.hashCode returns the int. With only customerNum = 3 and redPoint =
        // 1 set, the result is 62 + 3 + 1 = 66, and the addition wraps on int overflow without
        // error.
        int hash = 62;
        hash += theResult == null ? 0 : theResult.hashCode();
        hash += desc == null ? 0 : desc.hashCode();
        hash += imgs == null ? 0 : imgs.hashCode();
        hash += Integer.valueOf(customerNum).hashCode();
        hash += Integer.valueOf(redPoint).hashCode();
        hash += caseId == null ? 0 : caseId.hashCode();
        hash += recommendAction == null ? 0 : recommendAction.hashCode();

        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null) {
            return false;
        }

        if(o == this) {
            return true;
        }

        if(!(o instanceof CrmWorthAttention)) {
            return false;
        }

        CrmWorthAttention ua = (CrmWorthAttention)o;

        // TextUtils.isEmpty treats null and "" alike, so a null theResult and an empty one count
        // as equal here; desc and caseId follow the same rule below.
        if(!TextUtils.isEmpty(theResult)) {
            if(!theResult.equals(ua.theResult)) return false;
        } else {
            if(!TextUtils.isEmpty(ua.theResult)) return false;
        }

        if(!TextUtils.isEmpty(desc)) {
            if(!desc.equals(ua.desc)) return false;
        } else{
            if(!TextUtils.isEmpty(ua.desc)) return false;
        }

        if(!TextUtils.isEmpty(caseId)) {
            if(!caseId.equals(ua.caseId)) return false;
        } else{
            if(!TextUtils.isEmpty(ua.caseId)) return false;
        }

        // ArrayList.equals needs the same size and equal strings in the same order; a null imgs
        // matches only another null imgs.
        if(imgs != null) {
            if(!imgs.equals(ua.imgs)) return false;
        } else{
            if(ua.imgs != null) return false;
        }

        // Delegates to RecommendAction.equals, so nested actions compare by buttonWenan,
        // forwardUrl and title.
        if(recommendAction != null) {
            if(!recommendAction.equals(ua.recommendAction)) return false;
        } else{
            if(ua.recommendAction != null) return false;
        }

        if(customerNum != ua.customerNum) return false;
        if(redPoint != ua.redPoint) return false;

        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the wire format: theResult, desc, imgs, customerNum, caseId,
        // redPoint, recommendAction. The Parcel constructor reads in exactly this order, and any
        // mismatch makes every later read return the wrong value.
        parcel.writeString(this.theResult);
        parcel.writeString(this.desc);
        // writeStringList records a null list as a marker, so createStringArrayList on the reading
        // side returns null rather than an empty list.
        parcel.writeStringList(this.imgs);
        parcel.writeInt(this.customerNum);
        parcel.writeString(this.caseId);
        parcel.writeInt(this.redPoint);
        // writeParcelable stores the class name before the fields; a null recommendAction is
        // written as a null marker and reads back as null.
        parcel.writeParcelable(this.recommendAction, i);
    }

    protected CrmWorthAttention(Parcel parcel) {
        this.theResult = parcel.readString();
        this.desc = parcel.readString();
        this.imgs = parcel.createStringArrayList();
        this.customerNum = parcel.readInt();
        this.caseId = parcel.readString();
        this.redPoint = parcel.readInt();
        // The class loader of RecommendAction is passed so that the nested class and its CREATOR
        // can be found during unmarshalling.
        this.recommendAction = parcel.readParcelable(RecommendAction.class.getClassLoader());
    }

    /**
     * Parcelable needs this public static field named CREATOR; the framework finds it by
     * reflection to rebuild instances and to allocate arrays through newArray.
     */
    public static final Creator<CrmWorthAttention> CREATOR = new Creator<CrmWorthAttention>() {
        @Override
        public CrmWorthAttention createFromParcel(Parcel parcel) {
            return new CrmWorthAttention(parcel);
        }

        @Override
        public CrmWorthAttention[] newArray(int i) {
            return new CrmWorthAttention[i];
        }
    };

    /**
     * Nested action carried inside a CrmWorthAttention; it parcels its four strings and compares
     * by content.
     */
    public static class RecommendAction implements Parcelable{
        public String buttonWenan;
        public String forwardUrl;
        public String title;
        public String desc;

        public RecommendAction() {
        }

        @Override
        public boolean equals(Object o) {
            if(o == null) {
                return false;
            }

            if(o == this) {
                return true;
            }

            if(!(o instanceof RecommendAction)) {
                return false;
            }

            RecommendAction ua = (RecommendAction)o;

            // Applies the outer equals' null-or-empty rule to buttonWenan, forwardUrl and title in
            // turn; the first difference returns false.
            if(!TextUtils.isEmpty(buttonWenan)) {
                if(!buttonWenan.equals(ua.buttonWenan)) return false;
            } else {
                if(!TextUtils.isEmpty(ua.buttonWenan)) return false;
            }

            if(!TextUtils.isEmpty(forwardUrl)) {
                if(!forwardUrl.equals(ua.forwardUrl)) return false;
            } else {
                if(!TextUtils.isEmpty(ua.forwardUrl)) return false;
            }

            if(!TextUtils.isEmpty(title)) {
                if(!title.equals(ua.title)) return false;
            } else {
                if(!TextUtils.isEmpty(ua.title)) return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Uses the outer hashCode's scheme: 62 plus the hash of each non-null string among
            // buttonWenan, forwardUrl and title.
            int hash = 62;
            hash += buttonWenan == null ? 0 : buttonWenan.hashCode();
            hash += forwardUrl == null ? 0 : forwardUrl.hashCode();
            hash += title == null ? 0 : title.hashCode();

            return hash;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Fixed order buttonWenan, forwardUrl, title, desc, matched by the Parcel constructor
            // below.
            parcel.writeString(this.buttonWenan);
            parcel.writeString(this.forwardUrl);
            parcel.writeString(this.title);
            parcel.writeString(this.desc);
        }

        protected RecommendAction(Parcel parcel) {
            this.buttonWenan = parcel.readString();
            this.forwardUrl = parcel.readString();
            this.title = parcel.readString();
            this.desc = parcel.readString();
        }

        public static final Creator<RecommendAction> CREATOR = new Creator<RecommendAction>() {
            @Override
            public RecommendAction createFromParcel(Parcel parcel) {
                return new RecommendAction(parcel);
            }

            @Override
            public RecommendAction[] newArray(int i) {
                return new RecommendAction[i];
            }
        };
    }
}
