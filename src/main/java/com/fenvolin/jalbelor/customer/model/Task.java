/*
 * Describes one seller to-do task: its texts, type, next time, flag, jump link and status. The
 * task is passed between components as a Parcel. The Parcel constructor reads the eleven fields in
 * exactly the order writeToParcel writes them, so a field added to one must be added to the other
 * at the same position. The constants list status strings and task type codes in string form.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Task implements Parcelable{
	public static final String TASK_STATUS_COOLING = "3";//任务正在冷却中
	public static final String TASK_STATUS_DONE = "2";//任务已经完成，小红点不显示
	public static final String TASK_STATUS_RED_DONE = "1";//任务已经完成，小红点显示
	
	public static final String FREE_PROMOTION = "10"; // 免费推广
	public static final String TODO_TYPE_COUPON = "1";//优惠券
	public static final String TODO_TYPE_GOODS = "2";//主推宝贝
	public static final String TODO_TYPE_SHARE = "3";//分享小店
	public static final String TODO_TYPE_SHARE_SHOPTAG = "4";  //分享小店码
	public static final String TODO_TYPE_ARCHIVES = "5";//客户档案
	public static final String TODO_TYPE_CHOOSE_GOODS = "6";//选品任务
	public static final String TODO_TYPE_FREE_SHIPPING = "7";//包邮促销任务
	public static final String TODO_TYPE_DECORATE = "8";//装修中心
	public static final String TODO_TYPE_AUTH_VERIFY = "9";//认证图标获取
	public static final String TODO_TYPE_LIGHTEN = "11";//点亮小店
	public static final String TODO_TYPE_DAILY_PUNCH = "12";//每日打卡
	public static final String TODO_TYPE_DECORATE_SEARCH_MODULE = "13"; // 小店装修模块检索
	public static final String TODO_TYPE_SET_SHOP_NOTE = "14";  //设置微店备注信息
	public static final String TODO_TYPE_CHAT_QUALATOR_CUSTOMER = "15";  //和微店用户聊天

	public String id;
	
	public String seller_id;
	
	public String todo_name;

	public String todo_title;
	
	public String todo_desc;
	
	public String complete_btn;

	public int todo_type;
	
	public String next_time;
	
	public String todo_flag;
	
	public String jump_url;
	
	public String status;		//1，2 完成，3 冷却
	
	public Task() {
	}
	
	protected Task(Parcel parcel) {
		this.id = parcel.readString();
		this.seller_id = parcel.readString();
		this.todo_name = parcel.readString();
		this.todo_title = parcel.readString();
		this.todo_desc = parcel.readString();
		this.complete_btn = parcel.readString();
		this.todo_type = parcel.readInt();
		this.next_time = parcel.readString();
		this.todo_flag = parcel.readString();
		this.jump_url = parcel.readString();
		this.status = parcel.readString();
	}

	public static final Creator<Task> CREATOR = new Creator<Task>() {
        public Task createFromParcel(Parcel source) {
            Task data = new Task(source);
            return data;
        }

        public Task[] newArray(int size) {
            return new Task[size];
        }
    };

	@Override
	public int describeContents() {
		 return 0;
	}

	
	@Override
	public void writeToParcel(Parcel dest,int flags) {
		dest.writeString(id);
		dest.writeString(seller_id);
		dest.writeString(todo_name);
		dest.writeString(todo_title);
		dest.writeString(todo_desc);
		dest.writeString(complete_btn);
		dest.writeInt(todo_type);
		dest.writeString(next_time);
		dest.writeString(todo_flag);
		dest.writeString(jump_url);
		dest.writeString(status);
	}

}
