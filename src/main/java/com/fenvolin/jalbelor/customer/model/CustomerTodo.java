package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CustomerTodo implements Parcelable {
    public String forward;
    public String description;
    public String title;
    public String wenan;
    public String toast;
    public String download;
    public String forward_url;

    public CustomerTodo() {
    }

    @Override
    public int hashCode() {
        // Starts from 31 and adds each compared field's hash, with null adding 0. The empty
        // string's hash is also 0, which keeps hashCode consistent with equals. Example: with only
        // title set to "a", the result is 31 + 97 = 128.
        final int prime = 31;
        // Field hashes are summed, not multiplied by the prime
        int result = prime;
        result = result + ((description == null) ? 0 : description.hashCode());
        result = result + ((title == null) ? 0 : title.hashCode());
        result = result + ((wenan == null) ? 0 : wenan.hashCode());
        result = result + ((toast == null) ? 0 : toast.hashCode());
        result = result + ((download == null) ? 0 : download.hashCode());
        result = result + ((forward_url == null) ? 0 : forward_url.hashCode());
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
        if (!(obj instanceof CustomerTodo)) {
            return false;
        }
        CustomerTodo other = (CustomerTodo) obj;
        // The same rule applies to each field in turn. If this side is non-empty, it must equal
        // the other exactly; if this side is null or empty, the other must also be null or empty.
        // Example: description null here and "" there passes, while "x" here and null there fails.
        if (!TextUtils.isEmpty(description)) {
            if (!description.equals(other.description)) {
                return false;
            }
        } else if (!TextUtils.isEmpty(other.description)) {
            return false;
        }
        if (!TextUtils.isEmpty(title)) {
            if (!title.equals(other.title)) {
                return false;
            }
        } else if (!TextUtils.isEmpty(other.title)) {
            return false;
        }
        if (!TextUtils.isEmpty(wenan)) {
            if (!wenan.equals(other.wenan)) {
                return false;
            }
        } else if (!TextUtils.isEmpty(other.wenan)) {
            return false;
        }
        if (!TextUtils.isEmpty(toast)) {
            if (!toast.equals(other.toast)) {
                return false;
            }
        } else if (!TextUtils.isEmpty(other.toast)) {
            return false;
        }
        if (!TextUtils.isEmpty(download)) {
            if (!download.equals(other.download)) {
                return false;
            }
        } else if (!TextUtils.isEmpty(other.download)) {
            return false;
        }
        if (!TextUtils.isEmpty(forward_url)) {
            if (!forward_url.equals(other.forward_url)) {
                return false;
            }
        } else if (!TextUtils.isEmpty(other.forward_url)) {
            return false;
        }
        return true;
    }

    /**
     * Reads the seven strings in the order writeToParcel writes them, forward first.
     */
    protected CustomerTodo(Parcel in) {
        forward = in.readString();
        description = in.readString();
        title = in.readString();
        wenan = in.readString();
        toast = in.readString();
        download = in.readString();
        forward_url = in.readString();
    }

    public static final Creator<CustomerTodo> CREATOR = new Creator<CustomerTodo>() {
        @Override
        public CustomerTodo createFromParcel(Parcel in) {
            return new CustomerTodo(in);
        }

        @Override
        public CustomerTodo[] newArray(int size) {
            return new CustomerTodo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(forward);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeString(wenan);
        dest.writeString(toast);
        dest.writeString(download);
        dest.writeString(forward_url);
    }
}
