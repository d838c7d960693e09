/*
 * Bundles an int total with two typed lists, one of UserInfo entries and one of ShareItem entries,
 * and lets the bundle pass through an Android Parcel. The outer writeToParcel emits total and then
 * each list via writeTypedList, which calls each element's writeToParcel. UserInfo further nests a
 * MemberInfoBean through writeParcelable. Reading mirrors this through the CREATOR fields and
 * protected Parcel constructors, so every write sequence must match its read sequence. ShareItem
 * alone defines equals and hashCode, and both treat a null string and an empty one as the same
 * value.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class CrmInviteWriteExperienceInfo implements Parcelable {

    public int total;
    public ArrayList<UserInfo> userInfos;
    public ArrayList<ShareItem> shareTools;

    public CrmInviteWriteExperienceInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        // A null list is written as -1 and read back as null, not as an empty list.
        dest.writeTypedList(this.userInfos);
        dest.writeTypedList(this.shareTools);
    }

    protected CrmInviteWriteExperienceInfo(Parcel in) {
        this.total = in.readInt();
        this.userInfos = in.createTypedArrayList(UserInfo.CREATOR);
        this.shareTools = in.createTypedArrayList(ShareItem.CREATOR);
    }

    public static final Creator<CrmInviteWriteExperienceInfo> CREATOR = new Creator<CrmInviteWriteExperienceInfo>() {
        @Override
        public CrmInviteWriteExperienceInfo createFromParcel(Parcel source) {
            return new CrmInviteWriteExperienceInfo(source);
        }

        @Override
        public CrmInviteWriteExperienceInfo[] newArray(int size) {
            return new CrmInviteWriteExperienceInfo[size];
        }
    };

    /**
     * Holds identity strings, an optional MemberInfoBean and a select flag, and all of them, the
     * flag included, cross the parcel.
     */
    public static class UserInfo implements Parcelable {
        public String buyerId;
        public String img;
        public String username;
        public MemberInfoBean memberInfoBean;
        public boolean isSelect;

        public UserInfo() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.buyerId);
            dest.writeString(this.img);
            dest.writeString(this.username);
            dest.writeParcelable(this.memberInfoBean, flags);
            // The flag travels as byte 1 or 0, and the read side treats any nonzero byte as true.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        }

        protected UserInfo(Parcel in) {
            this.buyerId = in.readString();
            this.img = in.readString();
            this.username = in.readString();
            // A null memberInfoBean is carried as a null marker by writeParcelable and comes back
            // as null.
            this.memberInfoBean = in.readParcelable(MemberInfoBean.class.getClassLoader());
            this.isSelect = in.readByte() != 0;
        }

        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel source) {
                return new UserInfo(source);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };
    }

    /**
     * Four strings compared by value, with equals and hashCode built to agree with each other.
     */
    public static class ShareItem implements Parcelable {
        public String icon;
        public String title;
        public String key;
        public String url;

        @Override
        public int hashCode() {
            // Sums the four string hashes onto 31 and adds 1, so the order of the fields does not
            // affect the result; all fields null gives 31+0+0+0+0+1 = 32. An empty string hashes
            // to 0 just as null contributes 0, which keeps the hash consistent with equals
            // treating the two alike.
            int result = 31 + ((icon == null) ? 0 : icon.hashCode());
            result += (title == null) ? 0 : title.hashCode();
            result += (url == null) ? 0 : url.hashCode();
            result += (key == null) ? 0 : key.hashCode();
            return result + 1;
        }

        @Override
        public boolean equals(Object obj) {
            if(obj == null) {
                return false;
            }

            if (!(obj instanceof ShareItem)) {
                return false;
            }

            // Identity shortcut, reached only after the null and type checks have passed.
            if (obj == this) {
                return true;
            }

            ShareItem item = (ShareItem) obj;

            // Every field follows one rule: if this side is null or empty, the other must also be
            // null or empty; otherwise String.equals decides. Example: icon null against icon ""
            // matches, while "a" against null fails because "a".equals(null) is false.
            if (TextUtils.isEmpty(this.icon)) {
                if (!TextUtils.isEmpty(item.icon)) {
                    return false;
                }
            } else if (!this.icon.equals(item.icon)) {
                return false;
            }

            if (TextUtils.isEmpty(this.title)) {
                if (!TextUtils.isEmpty(item.title)) {
                    return false;
                }
            } else if (!this.title.equals(item.title)) {
                return false;
            }

            if (TextUtils.isEmpty(this.url)) {
                if (!TextUtils.isEmpty(item.url)) {
                    return false;
                }
            } else if (!this.url.equals(item.url)) {
                return false;
            }

            if (TextUtils.isEmpty(this.key)) {
                if (!TextUtils.isEmpty(item.key)) {
                    return false;
                }
            } else if (!this.key.equals(item.key)) {
                return false;
            }

            return true;
        }

        public ShareItem() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel constructor reads icon, title, key and url in this same order, so the two must
         * stay aligned.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.icon);
            dest.writeString(this.title);
            dest.writeString(this.key);
            dest.writeString(this.url);
        }

        protected ShareItem(Parcel in) {
            this.icon = in.readString();
            this.title = in.readString();
            this.key = in.readString();
            this.url = in.readString();
        }

        public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
            @Override
            public ShareItem createFromParcel(Parcel source) {
                return new ShareItem(source);
            }

            @Override
            public ShareItem[] newArray(int size) {
                return new ShareItem[size];
            }
        };
    }

    /**
     * Three strings parceled in icon, name, color order, nested inside UserInfo.
     */
    public static class MemberInfoBean implements Parcelable {
        public String memberIcon;
        public String memberName;
        public String memberColor;

        public MemberInfoBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.memberIcon);
            dest.writeString(this.memberName);
            dest.writeString(this.memberColor);
        }

        protected MemberInfoBean(Parcel in) {
            this.memberIcon = in.readString();
            this.memberName = in.readString();
            this.memberColor = in.readString();
        }

        public static final Creator<MemberInfoBean> CREATOR = new Creator<MemberInfoBean>() {
            @Override
            public MemberInfoBean createFromParcel(Parcel source) {
                return new MemberInfoBean(source);
            }

            @Override
            public MemberInfoBean[] newArray(int size) {
                return new MemberInfoBean[size];
            }
        };
    }
}
