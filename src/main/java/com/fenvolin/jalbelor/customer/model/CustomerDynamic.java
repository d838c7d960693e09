/*
 * Holds one customer activity entry made Parcelable so it can pass between components: display
 * time pieces, a link, two flags, an optional shop and a request mode. writeToParcel and the
 * Parcel constructor handle the fields declared here in the same order: five strings, two flags as
 * bytes, the nested BrowseShop, then requestContent.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户动态
 */
public class CustomerDynamic extends CustomerDynamicBase implements Parcelable {
    public String feed_type;
    public String MMdd;
    public String M;
    public String HHmm;
    public String bridge_url;

    /**
     * Both flags default to false and travel through the Parcel as one byte each.
     */
    public boolean isFirst = false;
    public boolean isCrossYear = false;

    /**
     * May be null; writeParcelable accepts null and readParcelable returns null for it.
     */
    public BrowseShop browseShop;

    public static final int TYPE_BROWSE_GOODS = 1;
    public static final int TYPE_BROWSE_NOTE = 103;
    public static final int TYPE_BROWSE_SHOP = 5;
    public static final int TYPE_BROWSE_BUYER_DYNAMIC = 110;

    //代表请求哪类数据(1:传输feed_type，去拿对应的几种类型的动态信息 2：传递signature、portal, 去拿所购买过的商品或店铺的动态信息)
    public int requestContent;

    /**
     * Leaves requestContent at 0, which is neither of the two values described above.
     */
    public CustomerDynamic() {
    }

    public static class BrowseShop implements Parcelable {
        public String seller_id;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.seller_id);
        }

        public BrowseShop() {
        }

        protected BrowseShop(Parcel in) {
            this.seller_id = in.readString();
        }

        public static final Parcelable.Creator<BrowseShop> CREATOR = new Parcelable.Creator<BrowseShop>() {
            @Override
            public BrowseShop createFromParcel(Parcel source) {
                return new BrowseShop(source);
            }

            @Override
            public BrowseShop[] newArray(int size) {
                return new BrowseShop[size];
            }
        };
    }

    protected CustomerDynamic(Parcel in) {
        this.feed_type = in.readString();
        this.MMdd = in.readString();
        this.M = in.readString();
        this.HHmm = in.readString();
        this.bridge_url = in.readString();
        // Flags are stored as bytes, and any nonzero byte reads back as true.
        this.isFirst = in.readByte() != 0;
        this.isCrossYear = in.readByte() != 0;

        // readParcelable reads the class name stored by writeParcelable and needs a class loader
        // that can load BrowseShop.
        this.browseShop = in.readParcelable(BrowseShop.class.getClassLoader());
        this.requestContent = in.readInt();
    }

    /**
     * Writes only the fields declared in this class, in the order the Parcel constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.feed_type);
        dest.writeString(this.MMdd);
        dest.writeString(this.M);
        dest.writeString(this.HHmm);
        dest.writeString(this.bridge_url);
        dest.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCrossYear ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.browseShop, flags);
        dest.writeInt(this.requestContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CustomerDynamic> CREATOR = new Parcelable.Creator<CustomerDynamic>() {
        @Override
        public CustomerDynamic createFromParcel(Parcel source) {
            return new CustomerDynamic(source);
        }

        @Override
        public CustomerDynamic[] newArray(int size) {
            return new CustomerDynamic[size];
        }
    };

}
