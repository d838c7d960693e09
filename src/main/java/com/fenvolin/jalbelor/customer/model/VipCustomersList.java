/*
 * Models a VIP member result made of two nested Parcelable blocks: a level block with its name,
 * description and customer entries, and a banner text block. writeToParcel nests both blocks with
 * writeParcelable, and each block writes its own fields, so parceling the outer object writes
 * every customer recursively. The Parcel constructor reverses this with readParcelable and
 * createTypedArrayList, reading in the same order the writers used. VIP1_LEVEL to VIP4_LEVEL name
 * the level numbers 1 to 4.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.util.ArrayList;

@HttpResponseParser(parser = ApiGsonParser.class)
public class VipCustomersList implements Parcelable {

    public MemberLevelRespInfo member_level_resp_info;
    public BannerTexts banner_texts;

    public static final int VIP1_LEVEL = 1; //vip1,vip2,vip3,vip4
    public static final int VIP2_LEVEL = 2;
    public static final int VIP3_LEVEL = 3;
    public static final int VIP4_LEVEL = 4;
    /**
     * One customer entry made of five strings and one double, user_cost_money, all parceled in
     * declaration order and read back in that order.
     */
    public static class VipCustomer implements Parcelable {
        public String user_header_img;
        public String user_nickname;
        public double user_cost_money;
        public String user_cost_time;
        public String user_id;
        public String user_cost_money_text;

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(user_header_img);
            parcel.writeString(user_nickname);
            parcel.writeDouble(user_cost_money);
            parcel.writeString(user_cost_time);
            parcel.writeString(user_id);
            parcel.writeString(user_cost_money_text);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VipCustomer> CREATOR = new Creator<VipCustomer>() {
            @Override
            public VipCustomer createFromParcel(Parcel in) {
                return new VipCustomer(in);
            }

            @Override
            public VipCustomer[] newArray(int size) {
                return new VipCustomer[size];
            }
        };

        public VipCustomer() {

        }

        protected VipCustomer(Parcel in) {
            user_header_img = in.readString();
            user_nickname = in.readString();
            user_cost_money = in.readDouble();
            user_cost_time = in.readString();
            user_id = in.readString();
            user_cost_money_text = in.readString();
        }
    }

    /**
     * Level block. customers is written with writeTypedList, which stores each VipCustomer's
     * fields without its class name, so it can only be read back through VipCustomer.CREATOR, as
     * the constructor does.
     */
    public static class MemberLevelRespInfo implements Parcelable {
        public ArrayList<VipCustomer> customers;

        public String level_name;
        public String level_desc;

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeTypedList(customers);
            parcel.writeString(level_name);
            parcel.writeString(level_desc);

        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MemberLevelRespInfo> CREATOR = new Creator<MemberLevelRespInfo>() {
            @Override
            public MemberLevelRespInfo createFromParcel(Parcel in) {
                return new MemberLevelRespInfo(in);
            }

            @Override
            public MemberLevelRespInfo[] newArray(int size) {
                return new MemberLevelRespInfo[size];
            }
        };

        public MemberLevelRespInfo() {

        }

        protected MemberLevelRespInfo(Parcel in) {
            // createTypedArrayList returns null when a null list was written, so customers may be
            // null after unparceling; otherwise it is a new ArrayList of VipCustomer.
            customers = in.createTypedArrayList(VipCustomer.CREATOR);
            level_name = in.readString();
            level_desc = in.readString();
        }
    }

    /**
     * Banner block holding the single string member_level_condition.
     */
    public static class BannerTexts implements Parcelable {
        public String member_level_condition;

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(member_level_condition);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BannerTexts> CREATOR = new Creator<BannerTexts>() {
            @Override
            public BannerTexts createFromParcel(Parcel in) {
                return new BannerTexts(in);
            }

            @Override
            public BannerTexts[] newArray(int size) {
                return new BannerTexts[size];
            }
        };

        public BannerTexts() {

        }

        protected BannerTexts(Parcel in) {
            member_level_condition = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable stores each block's class name before its fields and accepts a null
        // block, so either field may be absent. The constructor must read the level block first
        // and the banner block second, matching this order.
        parcel.writeParcelable(member_level_resp_info, i);
        parcel.writeParcelable(banner_texts,i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipCustomersList> CREATOR = new Creator<VipCustomersList>() {
        @Override
        public VipCustomersList createFromParcel(Parcel in) {
            return new VipCustomersList(in);
        }

        @Override
        public VipCustomersList[] newArray(int size) {
            return new VipCustomersList[size];
        }
    };

    public VipCustomersList() {

    }

    protected VipCustomersList(Parcel in) {
        // readParcelable needs a class loader that can find the nested classes, and a block
        // written as null is read back as null.
        member_level_resp_info = in.readParcelable(MemberLevelRespInfo.class.getClassLoader());
        banner_texts=in.readParcelable(BannerTexts.class.getClassLoader());
    }
}
