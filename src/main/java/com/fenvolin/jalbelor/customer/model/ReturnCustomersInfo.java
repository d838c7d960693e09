/*
 * Holds customer entries in GroupList together with tag query conditions, a condition count, an
 * int status and an error string, and parcels them. The conditions reuse
 * ReturnCustomersHead.TypeTagInfo. GroupShares, Data and InviteShare are declared again here with
 * the same layout as their ReturnCustomersHead counterparts, but they are distinct classes and
 * cannot be assigned to one another. Writing nests downward: the outer writeToParcel writes
 * GroupList, which writes each ReturnCustomer through writeTypedList. Reading mirrors this step by
 * step.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReturnCustomersInfo implements Parcelable {
    public GroupShares groupShares;
    public GroupList groupList;
    public ArrayList<ReturnCustomersHead.TypeTagInfo> queryConditions;
    /**
     * Parceled on its own; nothing here computes it from queryConditions.
     */
    public int totalConditionNum;
    public int sendedAllMsg;
    public String sendedAllErrorMsg;

    public ReturnCustomersInfo() {
    }

    /**
     * Reads the two ints, the error text, groupList and queryConditions in the order writeToParcel
     * writes them.
     */
    protected ReturnCustomersInfo(Parcel in) {
        totalConditionNum = in.readInt();
        sendedAllMsg = in.readInt();
        sendedAllErrorMsg = in.readString();
        // writeParcelable stored GroupList's class name, which readParcelable resolves with
        // GroupList's class loader. A groupList written as null reads back as null.
        groupList = in.readParcelable(GroupList.class.getClassLoader());
        queryConditions = in.createTypedArrayList(ReturnCustomersHead.TypeTagInfo.CREATOR);
    }

    public static final Creator<ReturnCustomersInfo> CREATOR = new Creator<ReturnCustomersInfo>() {
        @Override
        public ReturnCustomersInfo createFromParcel(Parcel in) {
            return new ReturnCustomersInfo(in);
        }

        @Override
        public ReturnCustomersInfo[] newArray(int size) {
            return new ReturnCustomersInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value here has a counterpart at the same position in the Parcel constructor above, and
     * the two must stay aligned when fields are added.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(totalConditionNum);
        parcel.writeInt(sendedAllMsg);
        parcel.writeString(sendedAllErrorMsg);
        parcel.writeParcelable(groupList, i);
        parcel.writeTypedList(queryConditions);
    }

    /**
     * Wraps the ReturnCustomer list so it travels as one Parcelable. A null data list is written
     * as -1 and read back as null.
     */
    public static class GroupList implements Parcelable {
        public ArrayList<ReturnCustomer> data;

        public GroupList() {
        }

        protected GroupList(Parcel in) {
            data = in.createTypedArrayList(ReturnCustomer.CREATOR);
        }

        public static final Creator<GroupList> CREATOR = new Creator<GroupList>() {
            @Override
            public GroupList createFromParcel(Parcel in) {
                return new GroupList(in);
            }

            @Override
            public GroupList[] newArray(int size) {
                return new GroupList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeTypedList(data);
        }
    }

    /**
     * One customer row parceled as two ints followed by seven strings, in the same order on write
     * and read. Trade count and price are kept as strings, as are banned and memberType.
     */
    public static class ReturnCustomer implements Parcelable {

        /**
         * Selection codes 0, 1 and 2 for callers; no field of ReturnCustomer holds them, and the
         * class does not read them itself.
         */
        public static final int SELECT_STATUS_NO = 0;
        public static final int SELECT_STATUS_SELECTED = 1;
        public static final int SELECT_STATUS_DISABLED = 2;

        public String memberType;
        public int hasWdShop;
        public String buyerId;
        public String buyerName;
        public String banned;
        public String tradeNum;
        public String tradePrice;
        public String imgHead;
        public int accepted;


        public ReturnCustomer() {
        }

        /**
         * The two ints come first. Reordering only the strings leaves them in place, but moving an
         * int among the strings would misread every value after it.
         */
        protected ReturnCustomer(Parcel in) {
            hasWdShop = in.readInt();
            accepted = in.readInt();
            tradePrice = in.readString();
            tradeNum = in.readString();
            imgHead = in.readString();
            memberType = in.readString();
            buyerId = in.readString();
            buyerName = in.readString();
            banned = in.readString();
        }

        public static final Creator<ReturnCustomer> CREATOR = new Creator<ReturnCustomer>() {
            @Override
            public ReturnCustomer createFromParcel(Parcel in) {
                return new ReturnCustomer(in);
            }

            @Override
            public ReturnCustomer[] newArray(int size) {
                return new ReturnCustomer[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(hasWdShop);
            parcel.writeInt(accepted);
            parcel.writeString(tradePrice);
            parcel.writeString(tradeNum);
            parcel.writeString(imgHead);
            parcel.writeString(memberType);
            parcel.writeString(buyerId);
            parcel.writeString(buyerName);
            parcel.writeString(banned);
        }
    }

    /**
     * Same layout as ReturnCustomersHead.GroupShares: data is written and read first, then title.
     */
    public static class GroupShares implements Parcelable {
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
     * Four InviteShare slots parceled in the order copyLink, friends, sendInvition, group, each
     * through writeParcelable so that null entries stay null.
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
}
