/*
 * Holds a customer-list response: groups of DeveloperCustomer entries, two titles and per-channel
 * figures, and makes the whole tree parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order (group, title, graph_title, channel_num). CREATOR rebuilds
 * instances from that stream, and each nested list is read back through its element type's own
 * CREATOR.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.util.ArrayList;

/**
 * The annotation ties this type to ApiGsonParser for response parsing.
 */
@HttpResponseParser(parser = ApiGsonParser.class)
public class DevelopCustomerList implements Parcelable {
    public ArrayList<DeveloperCustomer> group;
    public String title;
    public String graph_title;
    public ArrayList<ChannelInfo> channel_num;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList accepts a null list by writing a -1 length, and createTypedArrayList
        // turns that back into null, not an empty list.
        dest.writeTypedList(group);
        dest.writeString(this.title);
        dest.writeString(this.graph_title);
        dest.writeTypedList(channel_num);
    }

    public DevelopCustomerList() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Moving one read without its
     * matching write shifts every later value.
     */
    protected DevelopCustomerList(Parcel in) {
        this.group = in.createTypedArrayList(DeveloperCustomer.CREATOR);
        this.title = in.readString();
        this.graph_title = in.readString();
        this.channel_num = in.createTypedArrayList(ChannelInfo.CREATOR);
    }

    public static final Creator<DevelopCustomerList> CREATOR = new Creator<DevelopCustomerList>() {
        @Override
        public DevelopCustomerList createFromParcel(Parcel source) {
            return new DevelopCustomerList(source);
        }

        @Override
        public DevelopCustomerList[] newArray(int size) {
            return new DevelopCustomerList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Per-channel entry in channel_num. Its parcel layout is color, title, num as a long, then
     * percent as an int, read back in the same order.
     */
    public static class ChannelInfo implements Parcelable {
        public String color;
        public String title;
        public long num;
        public int percent;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.color);
            dest.writeString(this.title);
            dest.writeLong(this.num);
            dest.writeInt(this.percent);
        }

        public ChannelInfo() {
        }

        protected ChannelInfo(Parcel in) {
            this.color = in.readString();
            this.title = in.readString();
            this.num = in.readLong();
            this.percent = in.readInt();
        }

        public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
            @Override
            public ChannelInfo createFromParcel(Parcel source) {
                return new ChannelInfo(source);
            }

            @Override
            public ChannelInfo[] newArray(int size) {
                return new ChannelInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
