/*
 * Bundles the data for one customer list item so it can travel through an Android Parcel. The
 * bundle holds a CustomerItemInfo summary, a ForbidMsg, an int contact flag, a CustomerAssets
 * entry and a trade-data string. ForbidMsg carries its own nested FengKongMsg. Each type writes
 * its fields in a fixed order and reads them back in that same order. Reordering, adding or
 * removing a field in one place and not the other shifts every later read onto the wrong bytes.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The two readers, the Parcel constructor and readFromParcel, must stay in step with
 * writeToParcel.
 */
public class CustomerItemInfoWrapper implements Parcelable {

    public CustomerItemInfo customer_summary;
    public ForbidMsg forbid_msgs;

    public int contactBuyer;

    public CustomerAssets customer_assert;
    public String buyerAllTrdData;

    /**
     * Written as a whole object through writeParcelable, so its own CREATOR is used when it is
     * read back.
     */
    public static class ForbidMsg implements Parcelable {
        public String forbid_msg;
        public FengKongMsg fengkong_msg;

        public ForbidMsg() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.forbid_msg);
            // writeParcelable records the class name before the contents, and a null fengkong_msg
            // is written as null and read back as null.
            dest.writeParcelable(this.fengkong_msg, flags);
        }

        protected ForbidMsg(Parcel in) {
            this.forbid_msg = in.readString();
            // The class loader lets readParcelable resolve FengKongMsg from the name that was
            // written.
            this.fengkong_msg = in.readParcelable(FengKongMsg.class.getClassLoader());
        }

        public static final Parcelable.Creator<ForbidMsg> CREATOR = new Parcelable.Creator<ForbidMsg>() {
            @Override
            public ForbidMsg createFromParcel(Parcel source) {
                return new ForbidMsg(source);
            }

            @Override
            public ForbidMsg[] newArray(int size) {
                return new ForbidMsg[size];
            }
        };
    }

    /**
     * Its fields are read in write order: int first, then the two strings.
     */
    public static class CustomerAssets implements Parcelable {
        public int showStatus;
        public String title;
        public String forwardUrl;

        public CustomerAssets() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.showStatus);
            dest.writeString(this.title);
            dest.writeString(this.forwardUrl);
        }

        /**
         * Must read in exactly the order writeToParcel wrote: showStatus, title, forwardUrl.
         */
        protected CustomerAssets(Parcel in) {
            this.showStatus = in.readInt();
            this.title = in.readString();
            this.forwardUrl = in.readString();
        }

        public static final Parcelable.Creator<CustomerAssets> CREATOR = new Parcelable.Creator<CustomerAssets>() {
            @Override
            public CustomerAssets createFromParcel(Parcel source) {
                return new CustomerAssets(source);
            }

            @Override
            public CustomerAssets[] newArray(int size) {
                return new CustomerAssets[size];
            }
        };
    }


    /**
     * Three strings written and read in declaration order; a null string round-trips as null.
     */
    public static class FengKongMsg implements Parcelable {

        public String fengkong_msg;
        public String forward_url;
        public String imgUrl;

        public FengKongMsg() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fengkong_msg);
            dest.writeString(this.forward_url);
            dest.writeString(this.imgUrl);
        }

        protected FengKongMsg(Parcel in) {
            this.fengkong_msg = in.readString();
            this.forward_url = in.readString();
            this.imgUrl = in.readString();
        }

        public static final Parcelable.Creator<FengKongMsg> CREATOR = new Parcelable.Creator<FengKongMsg>() {
            @Override
            public FengKongMsg createFromParcel(Parcel source) {
                return new FengKongMsg(source);
            }

            @Override
            public FengKongMsg[] newArray(int size) {
                return new FengKongMsg[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested parcelables, the int and the string go out in this order. Both readers below
        // depend on this sequence.
        dest.writeParcelable(this.customer_summary, flags);
        dest.writeParcelable(this.forbid_msgs, flags);
        dest.writeInt(this.contactBuyer);
        dest.writeParcelable(this.customer_assert, flags);
        dest.writeString(this.buyerAllTrdData);
    }

    public CustomerItemInfoWrapper() {
    }

    /**
     * Refills an existing instance in place with the same reads as the Parcel constructor. The
     * parcel must be positioned at data written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.customer_summary = source.readParcelable(CustomerItemInfo.class.getClassLoader());
        this.forbid_msgs = source.readParcelable(ForbidMsg.class.getClassLoader());
        this.contactBuyer = source.readInt();
        this.customer_assert = source.readParcelable(CustomerAssets.class.getClassLoader());
        this.buyerAllTrdData = source.readString();
    }

    protected CustomerItemInfoWrapper(Parcel in) {
        this.customer_summary = in.readParcelable(CustomerItemInfo.class.getClassLoader());
        this.forbid_msgs = in.readParcelable(ForbidMsg.class.getClassLoader());
        this.contactBuyer = in.readInt();
        this.customer_assert = in.readParcelable(CustomerAssets.class.getClassLoader());
        this.buyerAllTrdData = in.readString();
    }

    /**
     * The Parcelable framework uses CREATOR to rebuild instances from a parcel and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<CustomerItemInfoWrapper> CREATOR = new Parcelable.Creator<CustomerItemInfoWrapper>() {
        @Override
        public CustomerItemInfoWrapper createFromParcel(Parcel source) {
            return new CustomerItemInfoWrapper(source);
        }

        @Override
        public CustomerItemInfoWrapper[] newArray(int size) {
            return new CustomerItemInfoWrapper[size];
        }
    };
}
