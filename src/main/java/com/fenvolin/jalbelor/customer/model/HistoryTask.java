/*
 * A plain record of one task-history entry, kept as public fields and passed between Android
 * components as a Parcelable; HistoryTaskResult carries lists of it. writeToParcel and the Parcel
 * constructor walk the fields in the same order, which is the declaration order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryTask implements Parcelable {

    public int card_type;
    public String id;
    public String jump_url;
    public String silk_bag_title;
    public String silk_bag_url;
    public String source_name;
    public String source_url;
    public int status;
    public String todo_desc;
    public long todo_flag;
    public String todo_name;
    public String todo_title;
    public String todo_type;
    public long finish_time;
    public String finish_time_desc;
    public boolean can_do_again;

    /**
     * Leaves every field at its Java default: null strings, 0 for the numbers and false for
     * can_do_again.
     */
    public HistoryTask() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The boolean is written as a byte, 1 or 0, while ints and longs use their own widths. Reading
     * any of them with the wrong method would misalign every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.card_type);
        dest.writeString(this.id);
        dest.writeString(this.jump_url);
        dest.writeString(this.silk_bag_title);
        dest.writeString(this.silk_bag_url);
        dest.writeString(this.source_name);
        dest.writeString(this.source_url);
        dest.writeInt(this.status);
        dest.writeString(this.todo_desc);
        dest.writeLong(this.todo_flag);
        dest.writeString(this.todo_name);
        dest.writeString(this.todo_title);
        dest.writeString(this.todo_type);
        dest.writeLong(this.finish_time);
        dest.writeString(this.finish_time_desc);
        dest.writeByte(this.can_do_again ? (byte) 1 : (byte) 0);
    }

    protected HistoryTask(Parcel in) {
        this.card_type = in.readInt();
        this.id = in.readString();
        this.jump_url = in.readString();
        this.silk_bag_title = in.readString();
        this.silk_bag_url = in.readString();
        this.source_name = in.readString();
        this.source_url = in.readString();
        this.status = in.readInt();
        this.todo_desc = in.readString();
        this.todo_flag = in.readLong();
        this.todo_name = in.readString();
        this.todo_title = in.readString();
        this.todo_type = in.readString();
        this.finish_time = in.readLong();
        this.finish_time_desc = in.readString();
        // Any nonzero byte reads back as true.
        this.can_do_again = in.readByte() != 0;
    }

    public static final Creator<HistoryTask> CREATOR = new Creator<HistoryTask>() {
        @Override
        public HistoryTask createFromParcel(Parcel source) {
            return new HistoryTask(source);
        }

        @Override
        public HistoryTask[] newArray(int size) {
            return new HistoryTask[size];
        }
    };
}
