/*
 * VIP detail for a customer: a CrmUserInfo, a SuperCrmUserInfo, two lists of grade items and a
 * BannerTexts. The outer parcel carries crm_user_info, the two lists and banner_texts, in that
 * order. super_crm_user_info has its own parcel form, but the outer class never writes or reads
 * it, so a parcelled copy leaves it null. Each nested Parcelable defines its own fixed field
 * order, and its constructor has to read exactly that order back.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CustomerVipDetail implements Parcelable {

    public CrmUserInfo crm_user_info;
    // Not written to the parcel
    public SuperCrmUserInfo super_crm_user_info;
    /**
     * Declared as List but filled by createTypedArrayList, which returns an ArrayList, or null
     * when null was written.
     */
    public List<VipGradeItem> crm_member_level_info_list;
    public List<VipPayGradeItem> crm_member_pay_info_list;
    public BannerTexts banner_texts;

    public CustomerVipDetail() {
    }

    public static class CrmUserInfo implements Parcelable {

        /**
         * An int here, while SuperCrmUserInfo keeps member_level as a String. It is parcelled with
         * writeInt, so it cannot be null and defaults to 0.
         */
        public int member_level;
        public String status;

        public CrmUserInfo() {
        }

        protected CrmUserInfo(Parcel in) {
            member_level = in.readInt();
            status = in.readString();
        }

        public static final Creator<CrmUserInfo> CREATOR = new Creator<CrmUserInfo>() {
            @Override
            public CrmUserInfo createFromParcel(Parcel in) {
                return new CrmUserInfo(in);
            }

            @Override
            public CrmUserInfo[] newArray(int size) {
                return new CrmUserInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(member_level);
            dest.writeString(status);
        }
    }

    /**
     * Holds one text string, parcelled as a single string; a null value survives the round trip as
     * null.
     */
    public static class BannerTexts implements Parcelable {

        public String user_consumption_statistics;

        public BannerTexts() {
        }

        protected BannerTexts(Parcel in) {
            user_consumption_statistics = in.readString();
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(user_consumption_statistics);
        }
    }


    public static class SuperCrmUserInfo implements Parcelable {

        /**
         * Every field is a string or a string list, including the money, time and level values, so
         * this class performs no numeric conversion.
         */
        public String status;
        public String member_level;
        public String member_level_name;
        public ArrayList<String> promotionText;
        public String buyer_id;
        public String shop_id;
        public String cost_money;
        public String cost_time;
        public String member_level_id;

        public SuperCrmUserInfo() {
        }

        /**
         * The parcel order is shop_id, buyer_id, member_level_name, member_level, cost_money,
         * cost_time, status, member_level_id, then promotionText, which is not the declaration
         * order. writeToParcel uses the same sequence, so any new field must be added at the same
         * position on both sides.
         */
        protected SuperCrmUserInfo(Parcel in) {
            shop_id = in.readString();
            buyer_id = in.readString();
            member_level_name = in.readString();
            member_level = in.readString();
            cost_money = in.readString();
            cost_time = in.readString();
            status = in.readString();
            member_level_id = in.readString();
            // createStringArrayList returns null when writeStringList was given null, so
            // promotionText is not turned into an empty list.
            promotionText = in.createStringArrayList();
        }

        public static final Creator<SuperCrmUserInfo> CREATOR = new Creator<SuperCrmUserInfo>() {
            @Override
            public SuperCrmUserInfo createFromParcel(Parcel in) {
                return new SuperCrmUserInfo(in);
            }

            @Override
            public SuperCrmUserInfo[] newArray(int size) {
                return new SuperCrmUserInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(shop_id);
            dest.writeString(buyer_id);
            dest.writeString(member_level_name);
            dest.writeString(member_level);
            dest.writeString(cost_money);
            dest.writeString(cost_time);
            dest.writeString(status);
            dest.writeString(member_level_id);
            dest.writeStringList(promotionText);
        }
    }

    /**
     * Each readParcelable is given the nested class's loader, because writeParcelable stores the
     * class name before the data. A null object comes back as null.
     */
    protected CustomerVipDetail(Parcel in) {
        crm_user_info = in.readParcelable(CrmUserInfo.class.getClassLoader());
        crm_member_level_info_list = in.createTypedArrayList(VipGradeItem.CREATOR);
        crm_member_pay_info_list = in.createTypedArrayList(VipPayGradeItem.CREATOR);
        banner_texts = in.readParcelable(BannerTexts.class.getClassLoader());

    }

    public static final Creator<CustomerVipDetail> CREATOR = new Creator<CustomerVipDetail>() {
        @Override
        public CustomerVipDetail createFromParcel(Parcel in) {
            return new CustomerVipDetail(in);
        }

        @Override
        public CustomerVipDetail[] newArray(int size) {
            return new CustomerVipDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(crm_user_info, flags);
        dest.writeTypedList(crm_member_level_info_list);
        dest.writeTypedList(crm_member_pay_info_list);
        dest.writeParcelable(banner_texts, flags);
    }
}
