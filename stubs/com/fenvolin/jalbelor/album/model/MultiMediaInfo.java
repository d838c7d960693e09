package com.fenvolin.jalbelor.album.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the host album's media record: a picture or a video (its cover, id and review state),
 * as the host's media viewer page (ALScanMultiMediaPage) takes it.
 */
public class MultiMediaInfo implements Parcelable {

    public String faceUrl;
    public String videoId;
    public int auditStatus;
    public boolean isVideo;

    public MultiMediaInfo() {
    }

    protected MultiMediaInfo(Parcel in) {
        faceUrl = in.readString();
        videoId = in.readString();
        auditStatus = in.readInt();
        isVideo = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(faceUrl);
        dest.writeString(videoId);
        dest.writeInt(auditStatus);
        dest.writeInt(isVideo ? 1 : 0);
    }

    public static final Creator<MultiMediaInfo> CREATOR = new Creator<MultiMediaInfo>() {
        @Override
        public MultiMediaInfo createFromParcel(Parcel source) {
            return new MultiMediaInfo(source);
        }

        @Override
        public MultiMediaInfo[] newArray(int size) {
            return new MultiMediaInfo[size];
        }
    };
}
