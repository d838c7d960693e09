/*
 * Groups four optional sharing payloads, ShareItem, GroupCopon, SendWl and RedPackage, into one
 * object that is parcelled as a whole. The outer writeToParcel hands each nested object to
 * writeParcelable, which writes the class name and then calls that object's own writeToParcel.
 * Each nested class therefore controls only its own field order. Any of the four can be null and
 * comes back null after a round trip.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmWxGroupShareUrl implements Parcelable{
    public ShareItem shareItem;
    public GroupCopon groupCopon;
    public SendWl sendWl;
    public RedPackage redPackage;

    public CrmWxGroupShareUrl() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order shareItem, groupCopon, sendWl, redPackage must match the reads in the Parcel
        // constructor; each entry carries its class name, so swapping two of them would fail on
        // read.
        parcel.writeParcelable(this.shareItem, i);
        parcel.writeParcelable(this.groupCopon, i);
        parcel.writeParcelable(this.sendWl, i);
        parcel.writeParcelable(this.redPackage, i);
    }

    protected CrmWxGroupShareUrl(Parcel parcel) {
        // Each read passes the nested class's own class loader so that its CREATOR can be resolved
        // during unmarshalling.
        this.shareItem = parcel.readParcelable(ShareItem.class.getClassLoader());
        this.groupCopon = parcel.readParcelable(GroupCopon.class.getClassLoader());
        this.sendWl = parcel.readParcelable(SendWl.class.getClassLoader());
        this.redPackage = parcel.readParcelable(RedPackage.class.getClassLoader());
    }

    /**
     * Rebuilds the outer object; the nested objects are rebuilt by their own CREATOR fields,
     * reached through readParcelable.
     */
    public static final Creator<CrmWxGroupShareUrl> CREATOR = new Creator<CrmWxGroupShareUrl>() {
        @Override
        public CrmWxGroupShareUrl createFromParcel(Parcel parcel) {
            return new CrmWxGroupShareUrl(parcel);
        }

        @Override
        public CrmWxGroupShareUrl[] newArray(int i) {
            return new CrmWxGroupShareUrl[i];
        }
    };

    /**
     * Three strings, parcelled in the order shareUrl, shareName, smallProgId.
     */
    public static class ShareItem implements Parcelable{
        public String shareUrl;
        public String shareName;
        public String smallProgId;

        public ShareItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The Parcel constructor below reads these three strings back in the same order; null
            // values round-trip as null.
            parcel.writeString(this.shareUrl);
            parcel.writeString(this.shareName);
            parcel.writeString(this.smallProgId);
        }

        protected ShareItem(Parcel parcel) {
            this.shareUrl = parcel.readString();
            this.shareName = parcel.readString();
            this.smallProgId = parcel.readString();
        }

        public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
            @Override
            public ShareItem createFromParcel(Parcel parcel) {
                return new ShareItem(parcel);
            }

            @Override
            public ShareItem[] newArray(int i) {
                return new ShareItem[i];
            }
        };
    }

    /**
     * Two strings, shareUrl then shareName, under the same rule that write and read order match.
     */
    public static class GroupCopon implements Parcelable{
        public String shareUrl;
        public String shareName;

        public GroupCopon() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.shareUrl);
            parcel.writeString(this.shareName);
        }

        protected GroupCopon(Parcel parcel) {
            this.shareUrl = parcel.readString();
            this.shareName = parcel.readString();
        }

        public static final Creator<GroupCopon> CREATOR = new Creator<GroupCopon>() {
            @Override
            public GroupCopon createFromParcel(Parcel parcel) {
                return new GroupCopon(parcel);
            }

            @Override
            public GroupCopon[] newArray(int i) {
                return new GroupCopon[i];
            }
        };
    }

    /**
     * The largest payload: seven strings written and read in declaration order. A new field must
     * be added to writeToParcel and to the Parcel constructor at the same position.
     */
    public static class SendWl implements Parcelable{
        public String shareUrl;
        public String shareName;
        public String smallProgId;
        public String title;
        public String description;
        public String sendWlPic;
        public String path;

        public SendWl() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Order shareUrl, shareName, smallProgId, title, description, sendWlPic, path; reading
            // one string early would shift every later field by one.
            parcel.writeString(this.shareUrl);
            parcel.writeString(this.shareName);
            parcel.writeString(this.smallProgId);
            parcel.writeString(this.title);
            parcel.writeString(this.description);
            parcel.writeString(this.sendWlPic);
            parcel.writeString(this.path);
        }

        protected SendWl(Parcel parcel) {
            this.shareUrl = parcel.readString();
            this.shareName = parcel.readString();
            this.smallProgId = parcel.readString();
            this.title = parcel.readString();
            this.description = parcel.readString();
            this.sendWlPic = parcel.readString();
            this.path = parcel.readString();
        }

        public static final Creator<SendWl> CREATOR = new Creator<SendWl>() {
            @Override
            public SendWl createFromParcel(Parcel parcel) {
                return new SendWl(parcel);
            }

            @Override
            public SendWl[] newArray(int i) {
                return new SendWl[i];
            }
        };
    }

    /**
     * Five strings in the order title, description, shareUrl, icon, shareName. Unlike ShareItem
     * and GroupCopon it starts with title rather than shareUrl, so its order cannot be copied from
     * those classes.
     */
    public static class RedPackage implements Parcelable{
        public String title;
        public String description;
        public String shareUrl;
        public String icon;
        public String shareName;

        public RedPackage() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.title);
            parcel.writeString(this.description);
            parcel.writeString(this.shareUrl);
            parcel.writeString(this.icon);
            parcel.writeString(this.shareName);
        }

        /**
         * Reads in the same order as writeToParcel above; the two sides must change together.
         */
        protected RedPackage(Parcel parcel) {
            this.title = parcel.readString();
            this.description = parcel.readString();
            this.shareUrl = parcel.readString();
            this.icon = parcel.readString();
            this.shareName = parcel.readString();
        }

        /**
         * Rebuilds a RedPackage when the outer readParcelable finds its class name in the stream.
         */
        public static final Creator<RedPackage> CREATOR = new Creator<RedPackage>() {
            @Override
            public RedPackage createFromParcel(Parcel parcel) {
                return new RedPackage(parcel);
            }

            @Override
            public RedPackage[] newArray(int i) {
                return new RedPackage[i];
            }
        };
    }
}
