/*
 * Carries the badge counts for each customer tab plus a to-do flag, flattened into a Parcel. The
 * Parcel constructor reads six ints, one byte and two more ints in the same sequence writeToParcel
 * writes them. A mismatch in that sequence would shift every value that follows it.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户界面各个tab标签的红点信息
 *
 */
public class BadgeNumber implements Parcelable {

    /**
     * 潜在买家
     */
    public int potential_num;

    /**
     * 核心买家
     */
    public int central_num;

    /**
     * 发展买家
     */
    public int development_num;

    /**
     * 保持买家
     */
    public int retain_num;

    /**
     * 挽留买家
     */
    public int detain_num;

    /**
     * 活跃用户
     */
    public int active_new_num;


    /**
     * 是否存在待办
     */
    public boolean todo_status;


    /**
     * 全部
     */
    public int total_num;


    /**
     * 重要
     */
    public int important_num;

    public BadgeNumber() {

    }

    protected BadgeNumber(Parcel in) {
        this.potential_num = in.readInt();
        this.central_num = in.readInt();
        this.development_num = in.readInt();
        this.retain_num = in.readInt();
        this.detain_num = in.readInt();
        this.active_new_num = in.readInt();
        // Any nonzero byte reads back as true. writeToParcel writes 1 for true and 0 for false.
        this.todo_status = in.readByte() != 0;
        this.total_num = in.readInt();
        this.important_num = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.potential_num);
        dest.writeInt(this.central_num);
        dest.writeInt(this.development_num);
        dest.writeInt(this.retain_num);
        dest.writeInt(this.detain_num);
        dest.writeInt(this.active_new_num);
        // This writeByte must stay paired with the readByte at the same position in the
        // constructor, between active_new_num and total_num.
        dest.writeByte((byte) (this.todo_status ? 1 : 0));
        dest.writeInt(this.total_num);
        dest.writeInt(this.important_num);
    }

    public static final Creator<BadgeNumber> CREATOR = new Creator<BadgeNumber>() {
        public BadgeNumber createFromParcel(Parcel source) {
            return new BadgeNumber(source);
        }

        public BadgeNumber[] newArray(int size) {
            return new BadgeNumber[size];
        }

    };
}
