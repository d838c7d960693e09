/*
 * Carries one filter-statistics row for a visitor list as display strings plus an int sort key,
 * and makes it Parcelable. writeToParcel and the Parcel constructor walk the same eight fields in
 * the same order, with sort as the only int among the strings. Adding or moving a field on one
 * side without the other shifts every later read.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Crm模块访客列表本页过滤统计Info
 */

public class CrmDataDetailStatisticsInfo implements Parcelable{

    // 标题
    public String title;
    // 人数
    public String num;
    // 单次浏览时长
    public String time;
    // 占总访客比
    public String perByTime;
    // 交易排序
    public int sort;
    // 交易人数
    public String numBySort;
    // 交易人数占比
    public String perBySort;
    // 描述性String
    public String descMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.num);
        dest.writeString(this.time);
        dest.writeString(this.perByTime);
        // sort goes through writeInt and readInt, so unlike the string fields it cannot be null
        // and reads back as 0 when never set.
        dest.writeInt(this.sort);
        dest.writeString(this.numBySort);
        dest.writeString(this.perBySort);
        dest.writeString(this.descMsg);
    }

    public CrmDataDetailStatisticsInfo() {
    }

    protected CrmDataDetailStatisticsInfo(Parcel in) {
        this.title = in.readString();
        this.num = in.readString();
        this.time = in.readString();
        this.perByTime = in.readString();
        this.sort = in.readInt();
        this.numBySort = in.readString();
        this.perBySort = in.readString();
        this.descMsg = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<CrmDataDetailStatisticsInfo> CREATOR = new Creator<CrmDataDetailStatisticsInfo>() {
        @Override
        public CrmDataDetailStatisticsInfo createFromParcel(Parcel source) {
            return new CrmDataDetailStatisticsInfo(source);
        }

        @Override
        public CrmDataDetailStatisticsInfo[] newArray(int size) {
            return new CrmDataDetailStatisticsInfo[size];
        }
    };
}
