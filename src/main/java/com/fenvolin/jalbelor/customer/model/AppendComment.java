/*
 * Holds a buyer's follow-up review and the seller's reply in a form that can be passed through an
 * Android Parcel. The protected Parcel constructor, reached through CREATOR, reads fields in
 * exactly the order writeToParcel writes them: four strings, two string lists, then three strings.
 * Adding or reordering a field means changing both sides together, or every later value shifts.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 买家评价后的追加评价
 */
public class AppendComment implements Parcelable {

    /**
     * 商家回复内容
     */
    public String replyContent;

    /**
     * 买家追加评价日期
     */
    public String appendTime;

    /**
     * 买家追加评价
     */
    public String appendContent;

    /**
     * 商家回复时间
     */
    public String replyTime;

    /**
     * 买家追评图片列表
     */
    public ArrayList<String> appendImgs;

    /**
     * 回复图片列表
     */
    public ArrayList<String> replyContentImgs;

    /**
     * 距离评价的间隔天数
     */
    public String intervalDay;

    /**
     * 追评间隔时间描述
     */
    public String intervalDesc;

    /**
     * 追加评论的id
     */
    public String appendId;

    public AppendComment() {
    }

    /**
     * createStringArrayList returns null when writeStringList was given null, so appendImgs and
     * replyContentImgs can still be null after a round trip.
     */
    protected AppendComment(Parcel in) {
        this.replyContent = in.readString();
        this.appendTime = in.readString();
        this.appendContent = in.readString();
        this.replyTime = in.readString();
        this.appendImgs = in.createStringArrayList();
        this.replyContentImgs = in.createStringArrayList();
        this.intervalDay = in.readString();
        this.intervalDesc = in.readString();
        this.appendId = in.readString();
    }

    public static final Creator<AppendComment> CREATOR = new Creator<AppendComment>() {
        public AppendComment createFromParcel(Parcel source) {
            return new AppendComment(source);
        }

        public AppendComment[] newArray(int size) {
            return new AppendComment[size];
        }


    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.replyContent);
        dest.writeString(this.appendTime);
        dest.writeString(this.appendContent);
        dest.writeString(this.replyTime);
        // The two image lists sit between replyTime and intervalDay, and the constructor reads
        // them at that same point.
        dest.writeStringList(this.appendImgs);
        dest.writeStringList(this.replyContentImgs);
        dest.writeString(this.intervalDay);
        dest.writeString(this.intervalDesc);
        dest.writeString(this.appendId);
    }
}
