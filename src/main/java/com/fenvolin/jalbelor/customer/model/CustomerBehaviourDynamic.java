/*
 * Carries a set of strings, flags and counters, plus optional JiFen details and two lists of
 * OptionButton, and parcels them as one value. writeToParcel and the Parcel constructor walk the
 * fields declared here in one fixed order. Nested values are delegated to the parcel code of JiFen
 * and of OptionButton.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomerBehaviourDynamic extends CustomerDynamicBase implements Parcelable{

    /**
     * Four strings parcelled in the order img, forwardUrl, color, wenan; the Parcel constructor
     * reads them back in that order.
     */
    public static class JiFen implements Parcelable{
        public String img;
        public String forwardUrl;
        public String color;
        public String wenan;

        public JiFen() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.img);
            parcel.writeString(this.forwardUrl);
            parcel.writeString(this.color);
            parcel.writeString(this.wenan);
        }

        protected JiFen(Parcel parcel) {
            this.img = parcel.readString();
            this.forwardUrl = parcel.readString();
            this.color = parcel.readString();
            this.wenan = parcel.readString();
        }

        public static final Creator<JiFen> CREATOR = new Creator<JiFen>() {
            @Override
            public JiFen createFromParcel(Parcel parcel) {
                return new JiFen(parcel);
            }

            @Override
            public JiFen[] newArray(int i) {
                return new JiFen[i];
            }
        };
    }

    public String isRead;//是否已读
    public String last_time;
    public int feedTypeValue;
    public String feedTypeStr;
    public String bridgeUrl;
    public String note_name;
    public String img_head;// 头像URL
    public String potential_reason;// 意向
    public String customer_type;
    public int is_visitor;
    /**
     * Both flags start false, and each is parcelled as a single byte.
     */
    public boolean isFirst = false;
    public boolean isCrossYear = false;
    public ArrayList<OptionButton> shareButtons;
    public ArrayList<OptionButton> hideButtons;
    public String createTime;
    public String mM;
    public String downloadUrl;
    public String jiFenUrl;
    public String vipUrl;
    public String vipForwardUrl;
    public String vipNewForwardUrl;
    public JiFen jiFen;
    public int requestContent;

    public CustomerBehaviourDynamic() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the wire format and must stay identical to the reads in the Parcel
        // constructor; a field added in one place but not the other shifts every later read.
        parcel.writeString(this.isRead);
        parcel.writeString(this.last_time);
        parcel.writeInt(this.feedTypeValue);
        parcel.writeString(this.feedTypeStr);
        parcel.writeString(this.bridgeUrl);
        parcel.writeString(this.note_name);
        parcel.writeString(this.img_head);
        parcel.writeString(this.potential_reason);
        parcel.writeString(this.customer_type);
        parcel.writeInt(this.is_visitor);
        // Written as 1 for true and 0 for false; the reader treats any non-zero byte as true.
        parcel.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isCrossYear ? (byte) 1 : (byte) 0);
        // Both button lists go through writeTypedList, so the reader needs OptionButton.CREATOR,
        // and a null list comes back as null.
        parcel.writeTypedList(shareButtons);
        parcel.writeTypedList(hideButtons);
        parcel.writeString(createTime);
        parcel.writeString(mM);
        parcel.writeString(downloadUrl);
        parcel.writeString(jiFenUrl);
        parcel.writeString(vipUrl);
        parcel.writeString(vipForwardUrl);
        parcel.writeString(vipNewForwardUrl);
        // writeParcelable writes JiFen's class name first, which is why the reader passes JiFen's
        // class loader; a null jiFen reads back as null.
        parcel.writeParcelable(jiFen, i);
        // requestContent is written last and so must be read last, after jiFen on both sides.
        parcel.writeInt(requestContent);
    }

    protected CustomerBehaviourDynamic(Parcel parcel) {
        this.isRead = parcel.readString();
        this.last_time = parcel.readString();
        this.feedTypeValue = parcel.readInt();
        this.feedTypeStr = parcel.readString();
        this.bridgeUrl = parcel.readString();
        this.note_name = parcel.readString();
        this.img_head = parcel.readString();
        this.potential_reason = parcel.readString();
        this.customer_type = parcel.readString();
        this.is_visitor = parcel.readInt();
        this.isFirst = parcel.readByte() != 0;
        this.isCrossYear = parcel.readByte() != 0;
        this.shareButtons = parcel.createTypedArrayList(OptionButton.CREATOR);
        this.hideButtons = parcel.createTypedArrayList(OptionButton.CREATOR);
        this.createTime = parcel.readString();
        this.mM = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.jiFenUrl = parcel.readString();
        this.vipUrl = parcel.readString();
        this.vipForwardUrl = parcel.readString();
        this.vipNewForwardUrl = parcel.readString();
        this.jiFen = parcel.readParcelable(JiFen.class.getClassLoader());
        this.requestContent = parcel.readInt();
    }

    /**
     * Framework entry point that rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<CustomerBehaviourDynamic> CREATOR = new Creator<CustomerBehaviourDynamic>() {
        @Override
        public CustomerBehaviourDynamic createFromParcel(Parcel parcel) {
            return new CustomerBehaviourDynamic(parcel);
        }

        @Override
        public CustomerBehaviourDynamic[] newArray(int i) {
            return new CustomerBehaviourDynamic[i];
        }
    };
}
