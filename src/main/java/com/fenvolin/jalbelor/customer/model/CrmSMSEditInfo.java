/*
 * Bundles the data for an SMS editing page so it can pass through a Parcel: links, recipient
 * counts, customer types, protocol text and links, int flags, a default message template and
 * overlay wording. writeToParcel writes fifteen values, and the Parcel constructor reads them in
 * the same order. The values mix typed lists, a plain string list, ints, strings and two nested
 * Parcelables. Objects written with writeParcelable carry their class name and are read with
 * readParcelable and a class loader, while typed lists rely on the element CREATOR. The default
 * template is a CrmSMSTemplateInfo.MessageTemplate, so changing that class's parcel layout changes
 * this one.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 短信编辑页信息
 */
public class CrmSMSEditInfo implements Parcelable {
    public ArrayList<MessageHref> messageHrefs;
    public int totalTarget;
    public String messageNumStr;
    /**
     * Holds plain strings, written with writeStringList and rebuilt with createStringArrayList; it
     * does not hold TargetUser objects.
     */
    public ArrayList<String> targetUsers;
    public String protocolTitle;
    public String protocolUrl;
    public String rightProtocolUr;
    public String shopName;
    public String messageRefundStr;
    public ArrayList<CustomerType> customerTypeLists;
    /**是否可点击*/
    public int canClick;
    public String rightCornerWenan;
    /** 默认的短信模板内容 */
    public CrmSMSTemplateInfo.MessageTemplate defaultMessageContent;
    /** 是否可以编辑短信模板*/
    public int canEditTemplate;
    /** 购买浮层中的文案 */
    public TemplateWenAn templatewenan;

    public CrmSMSEditInfo() {
    }

    /**
     * A titled link, flattened as two strings, title then forwardUrl.
     */
    public static class MessageHref implements Parcelable {
        public String title;
        /** 跳转地址 */
        public String forwardUrl;

        public MessageHref() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(title);
            parcel.writeString(forwardUrl);
        }

        public static final Creator<MessageHref> CREATOR = new Creator<MessageHref>() {
            @Override
            public MessageHref createFromParcel(Parcel in) {
                return new MessageHref(in);
            }

            @Override
            public MessageHref[] newArray(int size) {
                return new MessageHref[size];
            }
        };

        protected MessageHref(Parcel in) {
            title = in.readString();
            forwardUrl = in.readString();
        }

    }

    /**
     * num is written first as an int, ahead of the three strings, and the Parcel constructor reads
     * in that same order.
     */
    public static class CustomerType implements Parcelable {
        /** 人数 */
        public int num;
        /** 描述 */
        public String desc;

        public String enterType;
        public String customerTypeName;

        public CustomerType() {
        }

        public static final Creator<CustomerType> CREATOR = new Creator<CustomerType>() {
            @Override
            public CustomerType createFromParcel(Parcel in) {
                return new CustomerType(in);
            }

            @Override
            public CustomerType[] newArray(int size) {
                return new CustomerType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(num);
            parcel.writeString(desc);
            parcel.writeString(enterType);
            parcel.writeString(customerTypeName);
        }

        protected CustomerType(Parcel in) {
            num = in.readInt();
            desc = in.readString();
            enterType = in.readString();
            customerTypeName = in.readString();
        }

    }

    /**
     * A title and body pair, nested inside TemplateWenAn through writeParcelable.
     */
    public static class TemplateNote implements Parcelable {

        /** 标题 */
        public String title;
        /** 内容 */
        public String body;

        public TemplateNote() {
        }

        public static final Creator<TemplateNote> CREATOR = new Creator<TemplateNote>() {
            @Override
            public TemplateNote createFromParcel(Parcel in) {
                return new TemplateNote(in);
            }

            @Override
            public TemplateNote[] newArray(int size) {
                return new TemplateNote[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(title);
            parcel.writeString(body);
        }
        protected TemplateNote(Parcel in) {
            title = in.readString();
            body = in.readString();
        }
    }

    /**
     * Holds the wording for the purchase overlay; note is the nested TemplateNote, written ahead
     * of the two strings.
     */
    public static class TemplateWenAn implements Parcelable {
        public TemplateNote note;
        /** 语句1*/
        public String first;
        /** 语句2*/
        public String second;

        public TemplateWenAn() {
        }

        public static final Creator<TemplateWenAn> CREATOR = new Creator<TemplateWenAn>() {
            @Override
            public TemplateWenAn createFromParcel(Parcel in) {
                return new TemplateWenAn(in);
            }

            @Override
            public TemplateWenAn[] newArray(int size) {
                return new TemplateWenAn[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // writeParcelable stores the class name before the fields and writes a null marker
            // when note is null, so readParcelable can return null.
            parcel.writeParcelable(note, i);
            parcel.writeString(first);
            parcel.writeString(second);
        }

        protected TemplateWenAn(Parcel in) {
            // TemplateNote's class loader lets readParcelable resolve the stored class name to
            // this class.
            note = in.readParcelable(TemplateNote.class.getClassLoader());
            first = in.readString();
            second = in.readString();
        }

    }

    /**
     * An avatar and a buyer id as two strings, parcelled on their own through this class's
     * CREATOR.
     */
    public static class TargetUser implements Parcelable {
        public String imgHead;
        public String buyerId;

        public TargetUser() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(imgHead);
            parcel.writeString(buyerId);
        }

        public static final Creator<TargetUser> CREATOR = new Creator<TargetUser>() {
            @Override
            public TargetUser createFromParcel(Parcel in) {
                return new TargetUser(in);
            }

            @Override
            public TargetUser[] newArray(int size) {
                return new TargetUser[size];
            }
        };

        protected TargetUser(Parcel in) {
            imgHead = in.readString();
            buyerId = in.readString();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is passed on to both nested writeParcelable calls, so the nested
     * objects see the same write flags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(messageHrefs);
        parcel.writeInt(totalTarget);
        parcel.writeString(messageNumStr);
        parcel.writeStringList(targetUsers);
        parcel.writeString(protocolTitle);
        parcel.writeString(protocolUrl);
        parcel.writeString(rightProtocolUr);
        parcel.writeString(shopName);
        parcel.writeString(messageRefundStr);
        parcel.writeTypedList(customerTypeLists);
        parcel.writeInt(canClick);
        parcel.writeString(rightCornerWenan);
        // Ties this layout to MessageTemplate's writeToParcel, so the reader must use
        // MessageTemplate's class loader.
        parcel.writeParcelable(defaultMessageContent, i);
        parcel.writeInt(canEditTemplate);
        parcel.writeParcelable(templatewenan, i);
    }

    public static final Creator<CrmSMSEditInfo> CREATOR = new Creator<CrmSMSEditInfo>() {
        @Override
        public CrmSMSEditInfo createFromParcel(Parcel in) {
            return new CrmSMSEditInfo(in);
        }

        @Override
        public CrmSMSEditInfo[] newArray(int size) {
            return new CrmSMSEditInfo[size];
        }
    };

    /**
     * Must mirror writeToParcel read for read. For example, swapping totalTarget and messageNumStr
     * would read an int where a string was written and shift every later field.
     */
    protected CrmSMSEditInfo(Parcel in) {
        messageHrefs = in.createTypedArrayList(MessageHref.CREATOR);
        totalTarget = in.readInt();
        messageNumStr = in.readString();
        targetUsers = in.createStringArrayList();
        protocolTitle = in.readString();
        protocolUrl = in.readString();
        rightProtocolUr = in.readString();
        shopName = in.readString();
        messageRefundStr = in.readString();
        customerTypeLists = in.createTypedArrayList(CustomerType.CREATOR);
        canClick = in.readInt();
        rightCornerWenan = in.readString();
        defaultMessageContent = in.readParcelable(CrmSMSTemplateInfo.MessageTemplate.class.getClassLoader());
        canEditTemplate = in.readInt();
        templatewenan = in.readParcelable(TemplateWenAn.class.getClassLoader());
    }

}
