/*
 * Holds the wenan, forwardUrl and logStr strings. writeToParcel writes wenan and then forwardUrl,
 * and the Parcel constructor reads them back in that same order.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionButton implements Parcelable {
    public String wenan;
    public String forwardUrl;
    public String logStr;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wenan);
        dest.writeString(this.forwardUrl);
    }

    public OptionButton() {
    }

    protected OptionButton(Parcel in) {
        this.wenan = in.readString();
        this.forwardUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild an OptionButton from a Parcel.
     */
    public static final Parcelable.Creator<OptionButton> CREATOR = new Parcelable.Creator<OptionButton>() {
        public OptionButton createFromParcel(Parcel source) {
            return new OptionButton(source);
        }

        public OptionButton[] newArray(int size) {
            return new OptionButton[size];
        }
    };
}
