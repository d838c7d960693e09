/*
 * Wraps a list of HistoryTask entries and a count for passing as a Parcelable. The list is written
 * first and rebuilt through HistoryTask.CREATOR.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HistoryTaskResult implements Parcelable {

    public ArrayList<HistoryTask> histories;
    /**
     * Stored on its own rather than computed from histories.size(), so both values travel
     * unchanged and may disagree.
     */
    public int historyCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.histories);
        dest.writeInt(this.historyCount);
    }

    public HistoryTaskResult() {
    }

    protected HistoryTaskResult(Parcel in) {
        // A null histories list comes back as null, not as an empty list.
        this.histories = in.createTypedArrayList(HistoryTask.CREATOR);
        this.historyCount = in.readInt();
    }

    public static final Parcelable.Creator<HistoryTaskResult> CREATOR = new Parcelable.Creator<HistoryTaskResult>() {
        @Override
        public HistoryTaskResult createFromParcel(Parcel source) {
            return new HistoryTaskResult(source);
        }

        @Override
        public HistoryTaskResult[] newArray(int size) {
            return new HistoryTaskResult[size];
        }
    };
}
