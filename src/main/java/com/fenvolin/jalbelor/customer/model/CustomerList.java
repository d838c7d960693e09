/*
 * Holds one page of customer list results together with its sort code, counts, badge numbers,
 * filter summary, today's new-member counts and a promotion entry. The whole object can be passed
 * through an Android Parcel. The class is marked with ApiGsonParser as its HTTP response parser.
 * writeToParcel and both readers handle the thirteen fields in the same order, so any field change
 * must be made in all three places.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.util.ArrayList;

@HttpResponseParser(parser = ApiGsonParser.class)
public class CustomerList implements Parcelable {
    /**
     * The sort codes fall into two groups. This group is letter order, descending and ascending.
     */
    public static final int ORDER_BY_LETTER = 0;//字母排序
    public static final int ORDER_BY_DESCE = 1;//降序
    public static final int ORDER_BY_ASCE = 2;//升序

    /**
     * This group covers metric-based sorts.
     */
    public static final int ORDER_BY_LAST_BUY_TIME = 3;//最近购买时间
    public static final int ORDER_BY_AVERAGE_TRADE = 4;//客单价
    public static final int ORDER_BY_EVERY_TRADE = 5;//笔单价
    public static final int ORDER_BY_BUY_FREQUENCY = 6;//购买频率
    public static final int ORDER_BY_BUY_GOODS_TYPE = 7;// 购买商品种类

    /**
     * These reuse the values 1 and 2 of ORDER_BY_DESCE and ORDER_BY_ASCE, so the int alone does
     * not tell the two meanings apart.
     */
    public static final int ORDER_BY_TOTAL_TRADE = 1;//总购买价格
    public static final int ORDER_BY_TOTAL_ORDER_NUM = 2;//总购买数量
    public static final int ORDER_BY_RECOMMEND = 8; //智能推荐排序

    public int orderby;
    public int flag;

    public ArrayList<Customer> list;
    public String potential_num;
    public String value_type;
    public String value_type_desc;
    /**
     * A long, so it is written with writeLong and read with readLong. Mixing it with int calls
     * would misalign every later field.
     */
    public long total_count;

    public BadgeNumber badge_num;
    public boolean tag_switch;//标签开关
    public CustomerSelectNum num;     //筛选具体人数；
    public String desc;        //筛选具体描述；

    public ArrayList<TodayMemberNum> todayMemberNum; //今日新增用户
    public PromotionHandBook promotionHandBook;

    public CustomerList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderby);
        dest.writeInt(this.flag);
        // writeTypedList writes the elements without class names and is read back with
        // Customer.CREATOR. A null list is written as a marker, and createTypedArrayList returns
        // null for it.
        dest.writeTypedList(this.list);
        dest.writeString(this.potential_num);
        dest.writeString(this.value_type);
        dest.writeString(this.value_type_desc);
        dest.writeLong(this.total_count);
        dest.writeParcelable(this.badge_num, flags);
        // Parcel has no boolean primitive here, so true and false become bytes 1 and 0. Any
        // non-zero byte reads back as true.
        dest.writeByte(this.tag_switch ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.num, flags);
        dest.writeString(this.desc);
        dest.writeTypedList(this.todayMemberNum);
        dest.writeParcelable(this.promotionHandBook, flags);
    }

    /**
     * Refills this instance from a parcel produced by writeToParcel, repeating the constructor's
     * reads step for step.
     */
    public void readFromParcel(Parcel source) {
        this.orderby = source.readInt();
        this.flag = source.readInt();
        this.list = source.createTypedArrayList(Customer.CREATOR);
        this.potential_num = source.readString();
        this.value_type = source.readString();
        this.value_type_desc = source.readString();
        this.total_count = source.readLong();
        this.badge_num = source.readParcelable(BadgeNumber.class.getClassLoader());
        this.tag_switch = source.readByte() != 0;
        this.num = source.readParcelable(CustomerSelectNum.class.getClassLoader());
        this.desc = source.readString();
        // Uses TodayMemberNum.CREATOR to match the writeTypedList call above.
        this.todayMemberNum = source.createTypedArrayList(TodayMemberNum.CREATOR);
        this.promotionHandBook = source.readParcelable(PromotionHandBook.class.getClassLoader());
    }

    protected CustomerList(Parcel in) {
        this.orderby = in.readInt();
        this.flag = in.readInt();
        this.list = in.createTypedArrayList(Customer.CREATOR);
        this.potential_num = in.readString();
        this.value_type = in.readString();
        this.value_type_desc = in.readString();
        this.total_count = in.readLong();
        this.badge_num = in.readParcelable(BadgeNumber.class.getClassLoader());
        this.tag_switch = in.readByte() != 0;
        this.num = in.readParcelable(CustomerSelectNum.class.getClassLoader());
        this.desc = in.readString();
        this.todayMemberNum = in.createTypedArrayList(TodayMemberNum.CREATOR);
        this.promotionHandBook = in.readParcelable(PromotionHandBook.class.getClassLoader());
    }

    public static final Parcelable.Creator<CustomerList> CREATOR = new Parcelable.Creator<CustomerList>() {
        @Override
        public CustomerList createFromParcel(Parcel source) {
            return new CustomerList(source);
        }

        @Override
        public CustomerList[] newArray(int size) {
            return new CustomerList[size];
        }
    };
}
