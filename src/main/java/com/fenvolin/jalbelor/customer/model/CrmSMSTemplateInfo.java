/*
 * Holds the SMS template data (the current group id, the groups and the message templates) and
 * parcels it. writeToParcel writes the id string and then two typed lists, and the Parcel
 * constructor reads them back with Group.CREATOR and MessageTemplate.CREATOR. Each template
 * carries a groupId, which the code here only stores; matching templates to groups or to
 * currentGroupId is left to callers. MessageTemplate is also nested inside CrmSMSEditInfo through
 * writeParcelable, so its field order is shared by both parcels.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 短信模板信息
 */
public class CrmSMSTemplateInfo implements Parcelable {
    public String currentGroupId;
    public ArrayList<Group> groups;
    public ArrayList<MessageTemplate> messageTemplates;

    public CrmSMSTemplateInfo() {
    }

    /**
     * A group id and name, flattened as two strings in that order.
     */
    public static class Group implements Parcelable {
        public String groupId;
        public String groupName;

        public Group() {
        }

        public static final Creator<Group> CREATOR = new Creator<Group>() {
            @Override
            public Group createFromParcel(Parcel in) {
                return new Group(in);
            }

            @Override
            public Group[] newArray(int size) {
                return new Group[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(groupId);
            parcel.writeString(groupName);
        }


        protected Group(Parcel in) {
            groupId = in.readString();
            groupName = in.readString();
        }

    }

    /**
     * Writes seven values: four strings, the int type, the string groupId, then the isChecked flag
     * as a byte. Changing this order also changes how CrmSMSEditInfo reads its default template.
     */
    public static class MessageTemplate implements Parcelable {
        public String id;
        public String header;
        public String footer;
        public String body;
        public int type;
        public String groupId;
        public boolean isChecked;

        public MessageTemplate() {
        }

        public static final Creator<MessageTemplate> CREATOR = new Creator<MessageTemplate>() {
            @Override
            public MessageTemplate createFromParcel(Parcel in) {
                return new MessageTemplate(in);
            }

            @Override
            public MessageTemplate[] newArray(int size) {
                return new MessageTemplate[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(header);
            parcel.writeString(footer);
            parcel.writeString(body);
            parcel.writeInt(type);
            parcel.writeString(groupId);
            // The flag goes into the parcel as one byte: true is written as 1 and false as 0.
            parcel.writeByte((byte) (isChecked ? 1 : 0));
        }

        protected MessageTemplate(Parcel in) {
            id = in.readString();
            header = in.readString();
            footer = in.readString();
            body = in.readString();
            type = in.readInt();
            groupId = in.readString();
            // Any non-zero byte reads as true, so the 1 written for true comes back as true and
            // the 0 for false comes back as false.
            isChecked = in.readByte() != 0;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(currentGroupId);
        // A null groups list is written as a null marker, and createTypedArrayList then returns
        // null, not an empty list.
        parcel.writeTypedList(groups);
        parcel.writeTypedList(messageTemplates);
    }


    public static final Creator<CrmSMSTemplateInfo> CREATOR = new Creator<CrmSMSTemplateInfo>() {
        @Override
        public CrmSMSTemplateInfo createFromParcel(Parcel in) {
            return new CrmSMSTemplateInfo(in);
        }

        @Override
        public CrmSMSTemplateInfo[] newArray(int size) {
            return new CrmSMSTemplateInfo[size];
        }
    };

    /**
     * Reads the id, then the groups, then the templates, the order writeToParcel used.
     */
    protected CrmSMSTemplateInfo(Parcel in) {
        currentGroupId = in.readString();
        groups = in.createTypedArrayList(Group.CREATOR);
        messageTemplates = in.createTypedArrayList(MessageTemplate.CREATOR);
    }

}
