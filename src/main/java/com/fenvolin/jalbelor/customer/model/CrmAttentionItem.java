/*
 * Holds one attention entry as eight public fields, seven strings and the int isSetPrice, and
 * turns it into a Parcel and back so it can pass between Android components. writeToParcel and the
 * Parcel constructor, reached through CREATOR, share one fixed field order that acts as the wire
 * format. equals compares all eight fields and treats a null string and an empty string as the
 * same value. hashCode adds the field hashes into one sum.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CrmAttentionItem implements Parcelable{

    public String attentionNum;
    public String itemId;
    /**
     * Compared and hashed as a raw int, and this class enforces no range on it.
     */
    public int isSetPrice;
    public String itemImg;
    public String suffixAttentionNum;
    public String forwardUrl;
    public String buttonStr;
    public String preAttentionNumStr;

    public CrmAttentionItem() {
    }

    @Override
    public int hashCode() {
        // The prime is added once at the end rather than used as a multiplier, so the hash is a
        // plain sum. Items whose string values are swapped between two fields get the same hash,
        // which is allowed because equals still tells them apart.
        final int prime = 31;
        int result = 0;
        // A null field adds 0 to the sum. For example, an item with only isSetPrice = 1 set hashes
        // to 1 + 31 = 32.
        result += ((attentionNum == null) ? 0 : attentionNum.hashCode());
        result += ((itemId == null) ? 0 : itemId.hashCode());
        result += isSetPrice;
        result += ((itemImg == null) ? 0 : itemImg.hashCode());
        result += ((suffixAttentionNum == null) ? 0 : suffixAttentionNum.hashCode());
        result += ((forwardUrl == null) ? 0 : forwardUrl.hashCode());
        result += ((buttonStr == null) ? 0 : buttonStr.hashCode());
        result += ((preAttentionNumStr == null) ? 0 : preAttentionNumStr.hashCode());
        result += prime;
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
        // instanceof also accepts subclasses, so a subclass instance can compare equal to a base
        // instance with the same field values.
        if (!(obj instanceof CrmAttentionItem)) {
            return false;
        }
        CrmAttentionItem item = (CrmAttentionItem) obj;
        if (isSetPrice != item.isSetPrice) {
            return false;
        }
        // Each string check from here on uses one pattern. If this side is non-empty it must equal
        // the other side exactly; otherwise the other side must also be null or empty. So null
        // against "" passes, while "5" against null fails because equals returns false.
        if (!TextUtils.isEmpty(preAttentionNumStr)) {
            if (!preAttentionNumStr.equals(item.preAttentionNumStr)) {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(item.preAttentionNumStr)) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(buttonStr)) {
            if (!buttonStr.equals(item.buttonStr)) {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(item.buttonStr)) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(suffixAttentionNum)) {
            if (!suffixAttentionNum.equals(item.suffixAttentionNum)) {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(item.suffixAttentionNum)) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(forwardUrl)) {
            if (!forwardUrl.equals(item.forwardUrl)) {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(item.forwardUrl)) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(attentionNum)) {
            if (!attentionNum.equals(item.attentionNum)) {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(item.attentionNum)) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(itemId)) {
            if (!itemId.equals(item.itemId)) {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(item.itemId)) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(itemImg)) {
            if (!itemImg.equals(item.itemImg)) {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(item.itemImg)) {
                return false;
            }
        }

        // Reached only when isSetPrice and all seven strings match under the null-or-empty rule.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the wire format. The Parcel constructor reads the same eight values
        // in the same order, so adding, removing or reordering a field must change both places
        // together.
        parcel.writeString(this.attentionNum);
        parcel.writeString(this.itemId);
        parcel.writeInt(this.isSetPrice);
        parcel.writeString(this.itemImg);
        parcel.writeString(this.suffixAttentionNum);
        parcel.writeString(this.forwardUrl);
        parcel.writeString(this.buttonStr);
        parcel.writeString(this.preAttentionNumStr);
    }

    /**
     * Android's Parcel machinery looks up this static CREATOR to rebuild instances, and
     * createFromParcel hands the work to the protected Parcel constructor.
     */
    public static final Creator<CrmAttentionItem> CREATOR = new Creator<CrmAttentionItem>() {
        @Override
        public CrmAttentionItem createFromParcel(Parcel parcel) {
            return new CrmAttentionItem(parcel);
        }

        @Override
        public CrmAttentionItem[] newArray(int i) {
            return new CrmAttentionItem[i];
        }
    };

    /**
     * Reads values back in exactly the order writeToParcel wrote them. readString returns null
     * where a null was written, so null fields survive the round trip.
     */
    protected CrmAttentionItem(Parcel parcel) {
        this.attentionNum = parcel.readString();
        this.itemId = parcel.readString();
        this.isSetPrice = parcel.readInt();
        this.itemImg = parcel.readString();
        this.suffixAttentionNum = parcel.readString();
        this.forwardUrl = parcel.readString();
        this.buttonStr = parcel.readString();
        this.preAttentionNumStr = parcel.readString();
    }
}
