/*
 * Bundles a top caption with a list of a customer's past posts so the data can be passed between
 * Android components as a Parcel. The outer class writes the list before the caption.
 * ShareSayingItem flattens each element, and its constructor reads twelve values back in the same
 * order its writeToParcel emits them.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @Description: 我的说说分享数据信息
 * 
 */
public class ShareSayingInfo implements Parcelable {
    public String top; // 分享说说顶部文案
    public ArrayList<ShareSayingItem> list; // 客户历史发过的说说列表

    public ShareSayingInfo() {
    }

    /**
     * List first, then top, mirroring writeToParcel; swapping the two reads would misalign the
     * Parcel.
     */
    protected ShareSayingInfo(Parcel parcel) {
        this.list = parcel.createTypedArrayList(ShareSayingItem.CREATOR);
        this.top = parcel.readString();
    }

    public static final Creator<ShareSayingInfo> CREATOR = new Creator<ShareSayingInfo>() {
        public ShareSayingInfo createFromParcel(Parcel source) {
        	ShareSayingInfo data = new ShareSayingInfo(source);
            return data;
        }

        public ShareSayingInfo[] newArray(int size) {
            return new ShareSayingInfo[size];
        }
    };

	@Override
	public int describeContents() {
		 return 0;
	}



	
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeString(top);
        
	}
	
	/**
	 * @Description: 客户历史发过的说说
	 * 
	 */
	public static class ShareSayingItem implements Parcelable{
		public String id;
		public String vipLevel; // vip会员等级
		public String tradeNum; // 交易数量(交易次数)
		public String imgHead; // 评论用户头像
		public String textDate; // 当前时间点文案
		public String content; // 说说正文
		public String countDesc; // 点赞数、评论数描述
		public String vip;  //是否vip
		public String vipUrl;  //vip图标路径
		public String username; // 评论用户昵称
		public String targetId;
		public ArrayList<String> contentImgs; //说说的缩略图，可能没有
		/**
		 * Not part of the Parcel, so it falls back to false when an item is rebuilt.
		 */
		public boolean isSelect;

		 public ShareSayingItem() {
		 }
		
		 protected ShareSayingItem(Parcel parcel) {
		        this.imgHead = parcel.readString();
		        this.tradeNum = parcel.readString();
		        this.targetId = parcel.readString();
		        this.vipLevel = parcel.readString();
		    	// Written with writeStringList in fifth position; a list written as null reads
		    	// back as null, so callers have to allow for a missing thumbnail list.
		    	this.contentImgs = parcel.createStringArrayList();
		    	this.countDesc = parcel.readString();
		    	this.vip = parcel.readString();
		    	this.textDate = parcel.readString();
		    	this.content = parcel.readString();
		    	this.username = parcel.readString();
		    	this.id = parcel.readString();
		    	this.vipUrl = parcel.readString();
		    }

		    public static final Creator<ShareSayingItem> CREATOR = new Creator<ShareSayingItem>() {
		        public ShareSayingItem createFromParcel(Parcel source) {
		        	ShareSayingItem data = new ShareSayingItem(source);
		            return data;
		        }

		        public ShareSayingItem[] newArray(int size) {
		            return new ShareSayingItem[size];
		        }
		    };

		   

			@Override
			public int describeContents() {
				 return 0;
			}



			
			/**
			 * This sequence defines the format, and the constructor above relies on it field for
			 * field, including the string list in fifth place.
			 */
			public void writeToParcel(Parcel dest, int flags) {
			        dest.writeString(imgHead);
			        dest.writeString(tradeNum);
			        dest.writeString(targetId);
			        dest.writeString(vipLevel);
			        dest.writeStringList(contentImgs);
			        dest.writeString(countDesc);
			        dest.writeString(vip);
			        dest.writeString(textDate);
			        dest.writeString(content);
			        dest.writeString(username);
			        dest.writeString(id);
			        dest.writeString(vipUrl);

			    }
		
		
	}
}
