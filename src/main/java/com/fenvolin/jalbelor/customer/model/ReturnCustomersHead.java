/*
 * Holds share entries grouped under GroupShares, a list of tag query conditions, a condition
 * count, an int status and an error string, and parcels them. Each nested type pairs a Parcel
 * constructor with a writeToParcel that read and write the same field sequence. The outer object
 * nests GroupShares and a TypeTagInfo list, which in turn nest Data, InviteShare and TypeTagBeans.
 * TypeTagBeans also defines value equality on id and name, treating null and empty strings as
 * equal.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class ReturnCustomersHead implements Parcelable {

    /**
     * Four InviteShare slots written with writeParcelable in the order copyLink, friends,
     * sendInvition, group. The constructor reads them back in that order, and a slot written as
     * null reads back as null.
     */
    public static class Data implements Parcelable{
        public InviteShare copyLink;
        public InviteShare friends;
        public InviteShare sendInvition;
        public InviteShare group;
        public Data() {
        }

        protected Data(Parcel in) {
            copyLink = in.readParcelable(InviteShare.class.getClassLoader());
            friends = in.readParcelable(InviteShare.class.getClassLoader());
            sendInvition = in.readParcelable(InviteShare.class.getClassLoader());
            group = in.readParcelable(InviteShare.class.getClassLoader());
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeParcelable(copyLink, i);
            parcel.writeParcelable(friends, i);
            parcel.writeParcelable(sendInvition, i);
            parcel.writeParcelable(group, i);
        }
    }

    /**
     * data is written before title, and the constructor also reads it first.
     */
    public static class GroupShares implements Parcelable{
        public String title;
        public Data data;

        public GroupShares() {
        }

        protected GroupShares(Parcel in) {
            data = in.readParcelable(InviteShare.class.getClassLoader());
            title = in.readString();
        }

        public static final Creator<GroupShares> CREATOR = new Creator<GroupShares>() {
            @Override
            public GroupShares createFromParcel(Parcel in) {
                return new GroupShares(in);
            }

            @Override
            public GroupShares[] newArray(int size) {
                return new GroupShares[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeParcelable(data, i);
            parcel.writeString(title);
        }
    }

    /**
     * Id and name pair stored in TypeTagInfo lists. Unlike the other types here it overrides
     * equals and hashCode, so list operations such as contains or indexOf match entries by value.
     */
    public static class TypeTagBeans implements Parcelable{
        public String id;
        public String name;

        public TypeTagBeans() {
        }

        protected TypeTagBeans(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        public static final Creator<TypeTagBeans> CREATOR = new Creator<TypeTagBeans>() {
            @Override
            public TypeTagBeans createFromParcel(Parcel in) {
                return new TypeTagBeans(in);
            }

            @Override
            public TypeTagBeans[] newArray(int size) {
                return new TypeTagBeans[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(name);
        }

        /**
         * Combines id and then name with the multiplier 31, counting a null field as 0. Example:
         * id "a" and name null give 31*1+97 = 128, then 31*128+0 = 3968. Because "".hashCode() is
         * also 0, a null field and an empty one hash alike, which keeps this in line with equals.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((id == null) ? 0 : id.hashCode());
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TypeTagBeans)) {
                return false;
            }
            TypeTagBeans other = (TypeTagBeans) obj;

            if (!TextUtils.isEmpty(id)) {
                if (!id.equals(other.id)) {
                    return false;
                }
            } else {
                if (!TextUtils.isEmpty(other.id)) {
                    return false;
                }
            }

            if (!TextUtils.isEmpty(name)) {
                if (!name.equals(other.name)) {
                    return false;
                }

            } else {
                if (!TextUtils.isEmpty(other.name)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * A tag group: its own id, tagType and tagName, plus the TypeTagBeans values under it. The
     * list is written first and read first.
     */
    public static class TypeTagInfo implements Parcelable{
        public ArrayList<TypeTagBeans> typeTagBeans;
        public String id;
        public String tagType;
        public String tagName;  //标签名字

        public TypeTagInfo() {
        }

        protected TypeTagInfo(Parcel in) {
            // Rebuilds each TypeTagBeans through its CREATOR; a list written as null comes back
            // null.
            typeTagBeans = in.createTypedArrayList(TypeTagBeans.CREATOR);
            id = in.readString();
            tagType = in.readString();
            tagName = in.readString();
        }

        public static final Creator<TypeTagInfo> CREATOR = new Creator<TypeTagInfo>() {
            @Override
            public TypeTagInfo createFromParcel(Parcel in) {
                return new TypeTagInfo(in);
            }

            @Override
            public TypeTagInfo[] newArray(int size) {
                return new TypeTagInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeTypedList(typeTagBeans);
            parcel.writeString(id);
            parcel.writeString(tagType);
            parcel.writeString(tagName);
        }
    }

    /**
     * Four strings written and read in the order title, description, icon, forwardUrl.
     */
    public static class InviteShare implements Parcelable {
        public String title;
        public String description;
        public String icon;
        public String forwardUrl;

        public InviteShare() {
        }

        protected InviteShare(Parcel in) {
            title = in.readString();
            description = in.readString();
            icon = in.readString();
            forwardUrl = in.readString();
        }

        public static final Creator<InviteShare> CREATOR = new Creator<InviteShare>() {
            @Override
            public InviteShare createFromParcel(Parcel in) {
                return new InviteShare(in);
            }

            @Override
            public InviteShare[] newArray(int size) {
                return new InviteShare[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(title);
            parcel.writeString(description);
            parcel.writeString(icon);
            parcel.writeString(forwardUrl);
        }
    }

    public ReturnCustomersHead() {
    }

    /**
     * Reads groupShares, then the condition list, the two ints and the error string, matching
     * writeToParcel field for field. Java lets these fields be declared below the constructor.
     */
    protected ReturnCustomersHead(Parcel in) {
        groupShares = in.readParcelable(GroupShares.class.getClassLoader());
        queryConditions = in.createTypedArrayList(TypeTagInfo.CREATOR);
        totalConditionNum = in.readInt();
        sendedAllMsg = in.readInt();
        sendedAllErrorMsg = in.readString();
    }

    public static final Creator<ReturnCustomersHead> CREATOR = new Creator<ReturnCustomersHead>() {
        @Override
        public ReturnCustomersHead createFromParcel(Parcel in) {
            return new ReturnCustomersHead(in);
        }

        @Override
        public ReturnCustomersHead[] newArray(int size) {
            return new ReturnCustomersHead[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(groupShares, i);
        parcel.writeTypedList(queryConditions);
        parcel.writeInt(totalConditionNum);
        parcel.writeInt(sendedAllMsg);
        parcel.writeString(sendedAllErrorMsg);
    }

    public GroupShares groupShares;

    public ArrayList<TypeTagInfo> queryConditions;

    /**
     * Stored and parceled on its own; nothing in this class derives it from the size of
     * queryConditions.
     */
    public int totalConditionNum;

    public int sendedAllMsg;

    public String sendedAllErrorMsg;

}
