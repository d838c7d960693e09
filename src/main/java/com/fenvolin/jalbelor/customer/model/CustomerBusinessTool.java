/*
 * Holds one marketing tool entry as six text fields and lets it move between Android components
 * through a Parcel. equals and hashCode let two entries holding the same text compare as equal, so
 * they can be matched or de-duplicated in hash-based collections. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR is the hook Android calls to
 * rebuild instances from that stream.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 驱动营销工具
 */
public class CustomerBusinessTool implements Parcelable {
    public String title;
    public String pic;
    public String sortNum;
    public String forward_url;
    public String download;
    public String toast;

    /**
     * Only the title hash is weighted by 31; the other five field hashes are added on plainly, and
     * int overflow wraps silently. With every field null the result is 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        result = result + ((pic == null) ? 0 : pic.hashCode());
        result = result + ((sortNum == null) ? 0 : sortNum.hashCode());
        result = result + ((forward_url == null) ? 0 : forward_url.hashCode());
        result = result + ((download == null) ? 0 : download.hashCode());
        result = result + ((toast == null) ? 0 : toast.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null){
            return false;
        }
        if (obj == this){
            return true;
        }
        if (!(obj instanceof CustomerBusinessTool)){
            return false;
        }
        // The instanceof test above also lets subclasses of this class through to this cast.
        CustomerBusinessTool tmp = (CustomerBusinessTool) obj;
        if(!TextUtils.isEmpty(this.forward_url)){
            if(!this.forward_url.equals(tmp.forward_url)){
                return false;
            }
        }else{
            if(!TextUtils.isEmpty(tmp.forward_url)){
                    return false;
            }
        }
        if(!TextUtils.isEmpty(this.title)){
            if(!this.title.equals(tmp.title)){
                return false;
            }
        }else{
            if(!TextUtils.isEmpty(tmp.title)){
                return false;
            }
        }
        if(!TextUtils.isEmpty(this.pic)){
            if(!this.pic.equals(tmp.pic)){
                return false;
            }
        }else{
            if(!TextUtils.isEmpty(tmp.pic)){
                return false;
            }
        }
        if(!TextUtils.isEmpty(this.sortNum)){
            if(!this.sortNum.equals(tmp.sortNum)){
                return false;
            }
        }else{
            if(!TextUtils.isEmpty(tmp.sortNum)){
                return false;
            }
        }
        if(!TextUtils.isEmpty(this.download)){
            if(!this.download.equals(tmp.download)){
                return false;
            }
        }else{
            if(!TextUtils.isEmpty(tmp.download)){
                return false;
            }
        }
        if(!TextUtils.isEmpty(this.toast)){
            if(!this.toast.equals(tmp.toast)){
                return false;
            }
        }else{
            if(!TextUtils.isEmpty(tmp.toast)){
                return false;
            }
        }
        return true;
    }

    public CustomerBusinessTool(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes define the wire order: title, pic, sortNum, forward_url, download, toast.
        // The Parcel constructor must read the same six strings in the same sequence, or values
        // land in the wrong fields. writeString accepts null.
        dest.writeString(this.title);
        dest.writeString(this.pic);
        dest.writeString(this.sortNum);
        dest.writeString(this.forward_url);
        dest.writeString(this.download);
        dest.writeString(this.toast);
    }

    /**
     * Counterpart of writeToParcel, reached through CREATOR rather than called directly.
     */
    protected CustomerBusinessTool(Parcel in) {
        this.title = in.readString();
        this.pic = in.readString();
        this.sortNum = in.readString();
        this.forward_url = in.readString();
        this.download = in.readString();
        this.toast = in.readString();
    }

    /**
     * Android uses this to rebuild instances when reading a Parcel; newArray only allocates, so
     * every slot of the returned array starts as null.
     */
    public static final Parcelable.Creator<CustomerBusinessTool> CREATOR = new Parcelable.Creator<CustomerBusinessTool>() {
        @Override
        public CustomerBusinessTool createFromParcel(Parcel parcel) {
            return new CustomerBusinessTool(parcel);
        }

        @Override
        public CustomerBusinessTool[] newArray(int size) {
            return new CustomerBusinessTool[size];
        }
    };
}
