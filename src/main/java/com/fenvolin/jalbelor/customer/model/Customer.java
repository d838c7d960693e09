/*
 * Holds one customer's profile, purchase statistics and list-selection state in public fields, and
 * moves them across Android Parcels. writeToParcel writes 29 values in a fixed sequence. The
 * Parcel constructor, used by CREATOR, and readFromParcel, which refills an existing object, read
 * that same sequence back. A Parcel carries no field names, so these three methods share one order
 * and must change together. Amounts, counts and times are kept as strings, so no arithmetic or
 * format check happens here.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 客户信息
 */
public class Customer implements Parcelable {
    /**
     * Codes for selectStatus, which starts at SELECT_STATUS_NO. The field crosses a parcel as a
     * raw int, so a stored 5 comes back as 5; nothing here limits it to these three values.
     */
    public static final int SELECT_STATUS_NO = 0;
    public static final int SELECT_STATUS_SELECTED = 1;
    public static final int SELECT_STATUS_DISABLED = 2;

    public String buyer_id;        // 买家id
    public String custom_name;    // 客户名称
    public String first_letter;   // 客户名首字母

    public String type;
    public String previous_type;
    public String current_type;
    public String is_star;
    public String is_read;
    public String potential_status;
    public String potential_reason;
    public String note_name;
    public boolean tag_status;

    public String buyerCount;//客户Id数量
    public String img_head;
    public String weixin;
    public String telephone;


    public String max_amount;
    public String average_amount;
    public String total_amount; // 购买总金额
    public String cate_trade;   // 购买分类
    public String total_num;    //购买总件数
    public String frequency_trade; // 购买频率
    public String last_time;  // 最近一次购买时间
    public int is_visitor;  // 是否游客
    public String vip;      // vip级别
    public String vipUrl;   // vip级别URL
    public int selectStatus = SELECT_STATUS_NO;

    /**
     * A null list is written as a negative length and read back as null, while an empty list comes
     * back empty, so readers still need a null check.
     */
    public ArrayList<String> promotionCards;//客户领取的优惠券列表

    public MemberLevel memberLevel;//会员等级

    public Customer() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving one line on either side
     * shifts every later read: swapping two strings silently exchanges their values, and a
     * misplaced readInt consumes the wrong bytes.
     */
    protected Customer(Parcel in) {
        buyer_id = in.readString();
        custom_name = in.readString();
        first_letter = in.readString();
        average_amount = in.readString();
        total_amount = in.readString();
        max_amount = in.readString();
        frequency_trade = in.readString();
        last_time = in.readString();
        cate_trade = in.readString();
        img_head = in.readString();
        total_num = in.readString();
        is_star = in.readString();
        potential_reason = in.readString();
        note_name = in.readString();
        weixin = in.readString();
        telephone = in.readString();
        potential_status = in.readString();
        previous_type = in.readString();
        current_type = in.readString();
        type = in.readString();
        is_read = in.readString();
        // tag_status travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        tag_status = in.readByte() != 0;
        is_visitor = in.readInt();
        vip = in.readString();
        vipUrl = in.readString();
        buyerCount = in.readString();
        selectStatus = in.readInt();
        promotionCards = in.createStringArrayList();
        // memberLevel is read last, through MemberLevel's class loader so that its CREATOR can be
        // found. A null written by writeParcelable reads back as null.
        memberLevel = in.readParcelable(MemberLevel.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(buyer_id);
        dest.writeString(custom_name);
        dest.writeString(first_letter);
        dest.writeString(average_amount);
        dest.writeString(total_amount);
        dest.writeString(max_amount);
        dest.writeString(frequency_trade);
        dest.writeString(last_time);
        dest.writeString(cate_trade);
        dest.writeString(img_head);
        dest.writeString(total_num);
        dest.writeString(is_star);
        dest.writeString(potential_reason);
        dest.writeString(note_name);
        dest.writeString(weixin);
        dest.writeString(telephone);
        dest.writeString(potential_status);
        dest.writeString(previous_type);
        dest.writeString(current_type);
        dest.writeString(type);
        dest.writeString(is_read);
        dest.writeByte(tag_status ? (byte) 1 : (byte) 0);
        dest.writeInt(is_visitor);
        dest.writeString(vip);
        dest.writeString(vipUrl);
        dest.writeString(buyerCount);
        dest.writeInt(selectStatus);
        dest.writeStringList(promotionCards);
        // The flags received as i are handed on, so memberLevel is written under the same
        // conditions as this object.
        dest.writeParcelable(memberLevel, i);

    }

    /**
     * Repeats the constructor's read sequence to overwrite this instance in place. Every field,
     * selectStatus included, is replaced, and the order must stay in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        buyer_id = source.readString();
        custom_name = source.readString();
        first_letter = source.readString();
        average_amount = source.readString();
        total_amount = source.readString();
        max_amount = source.readString();
        frequency_trade = source.readString();
        last_time = source.readString();
        cate_trade = source.readString();
        img_head = source.readString();
        total_num = source.readString();
        is_star = source.readString();
        potential_reason = source.readString();
        note_name = source.readString();
        weixin = source.readString();
        telephone = source.readString();
        potential_status = source.readString();
        previous_type = source.readString();
        current_type = source.readString();
        type = source.readString();
        is_read = source.readString();
        tag_status = source.readByte() != 0;
        is_visitor = source.readInt();
        vip = source.readString();
        vipUrl = source.readString();
        buyerCount = source.readString();
        selectStatus = source.readInt();
        promotionCards = source.createStringArrayList();
        memberLevel = source.readParcelable(MemberLevel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by its name to rebuild Customer objects; newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
}
