/*
 * Holds one page of customers for a chosen category tag, together with the filter options, to-do
 * items, business tools and nested promotion and entry blocks shown with it. Lists of Parcelable
 * elements go through writeTypedList and createTypedArrayList with each element's CREATOR, while
 * single nested objects go through writeParcelable and readParcelable. The Parcel constructor must
 * read in exactly the sequence writeToParcel writes, and that sequence differs from the order the
 * fields are declared in. The nested classes CPMCoupon, CPMCouponData and BackCustomerGroup each
 * parcel themselves the same way.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 客户分类页下，对应某个分类标签的客户列表
 */
public class CategoryCustomersList extends CustomerCommonModel implements Parcelable {

	/**
	 *客户列表
     */
	public ArrayList<Customer>list;
	
	/** 标签列表 */
	public ArrayList<TagInfo> tag_list;

    /**
	 *  用户来源列表
	 */
	public ArrayList<TagInfo> source_list;

    /**
     * 本次请求的时间(动态加载、下拉刷新等)的筛选对象
     */
    public CustomerSelectNum num;

    /**
     * 潜在买家里面的待办功能(全选type)
     */
    public ArrayList<CustomerTodo> todo_list;

    /**
     * 核心买家里面的推荐待办字段
     */
    public CrmAttentionGoodsInfo attention_items;

    /**
     * 日期全选type的 时间范围筛选对象
     */
    public ArrayList<TagInfo> date_range;

    /**
     * 关注数量
     */
    public long total_count;

    /**
     * 本次下拉刷新的筛选标签，日期封装的string，员工等名称string
     */
    public String title;

    /**
     * 下拉框类型
     */
    public int type;

    /**
     * 潜在买家漏斗里面的买家个数
     */
    public long po_num;

    /**
     * 当前时间排序进行说明 （顺序，倒叙等等）
     */
    public String desc;

    /**
     * 经营工具 标题
     */

    public String tools_title;
    /**
     * Parcelled right after tools_title and rebuilt through CustomerBusinessTool.CREATOR.
     */
    public ArrayList<CustomerBusinessTool> tools_list;
    public CPMCoupon cpm_coupon;
    public CPMCouponData cpm_coupon_data;
    public BackCustomerGroup backCustomerGroup;
    public ArrayList<CrmWorthAttention> customer_cases;

	public CategoryCustomersList(){

	}

	/**
	 * Only fields declared in this class are restored. Nothing from CustomerCommonModel is read or
	 * written, so inherited fields are not carried across a parcel round trip.
	 */
	protected CategoryCustomersList(Parcel in) {
		list = in.createTypedArrayList(Customer.CREATOR);
		tag_list = in.createTypedArrayList(TagInfo.CREATOR);
		source_list = in.createTypedArrayList(TagInfo.CREATOR);
		todo_list = in.createTypedArrayList(CustomerTodo.CREATOR);
        // readParcelable reads the class name that writeParcelable stored and uses the given class
        // loader to find that class's CREATOR. A null written on the other side reads back as
        // null.
        this.attention_items = in.readParcelable(CrmAttentionGoodsInfo.class.getClassLoader());
        date_range = in.createTypedArrayList(TagInfo.CREATOR);
        this.total_count = in.readLong();
        this.title = in.readString();
        this.type = in.readInt();
        this.po_num = in.readLong();
        // num is read here, after po_num, rather than where it is declared. This matches the
        // position of writeParcelable(num) in writeToParcel.
        this.num = in.readParcelable(CustomerSelectNum.class.getClassLoader());
        this.desc = in.readString();
		this.tools_title = in.readString();
		this.tools_list = in.createTypedArrayList(CustomerBusinessTool.CREATOR);
        // The tail is read in the order backCustomerGroup, customer_cases, cpm_coupon,
        // cpm_coupon_data. Swapping any two would make readParcelable or createTypedArrayList
        // consume the wrong bytes.
        backCustomerGroup = in.readParcelable(BackCustomerGroup.class.getClassLoader());
        customer_cases = in.createTypedArrayList(CrmWorthAttention.CREATOR);
        cpm_coupon = in.readParcelable(CPMCoupon.class.getClassLoader());
        cpm_coupon_data = in.readParcelable(CPMCouponData.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList stores a count followed by each element, or -1 for a null list. Null
		// lists therefore stay null after reading instead of becoming empty.
		dest.writeTypedList(list);
		dest.writeTypedList(tag_list);
		dest.writeTypedList(source_list);
		dest.writeTypedList(todo_list);
        // flags is passed on, so nested objects receive the same write flags as the outer object.
        dest.writeParcelable(this.attention_items, flags);
        dest.writeTypedList(date_range);
        dest.writeLong(this.total_count);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeLong(this.po_num);
        dest.writeParcelable(this.num, flags);
        dest.writeString(this.desc);
		dest.writeString(this.tools_title);
		dest.writeTypedList(tools_list);
		dest.writeParcelable(backCustomerGroup, flags);
        dest.writeTypedList(customer_cases);
        dest.writeParcelable(this.cpm_coupon, flags);
        dest.writeParcelable(this.cpm_coupon_data, flags);
	}

    public static final Creator<CategoryCustomersList> CREATOR = new Creator<CategoryCustomersList>() {
        public CategoryCustomersList createFromParcel(Parcel source) {
            return new CategoryCustomersList(source);
        }

        public CategoryCustomersList[] newArray(int size) {
            return new CategoryCustomersList[size];
        }
    };

	/**
	 * Four strings and a tag list, written and read in the order icon, title, tags, buttonStr,
	 * forwardUrl.
	 */
	public static class CPMCoupon implements Parcelable {
		public String icon;
		public String title;
		public ArrayList<String> tags;
		public String buttonStr;
		public String forwardUrl;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.icon);
			dest.writeString(this.title);
			dest.writeStringList(this.tags);
			dest.writeString(this.buttonStr);
			dest.writeString(this.forwardUrl);
		}

		public CPMCoupon() {
		}

		protected CPMCoupon(Parcel in) {
			this.icon = in.readString();
			this.title = in.readString();
			this.tags = in.createStringArrayList();
			this.buttonStr = in.readString();
			this.forwardUrl = in.readString();
		}

		public static final Creator<CPMCoupon> CREATOR = new Creator<CPMCoupon>() {
			@Override
			public CPMCoupon createFromParcel(Parcel source) {
				return new CPMCoupon(source);
			}

			@Override
			public CPMCoupon[] newArray(int size) {
				return new CPMCoupon[size];
			}
		};
	}
	
	/**
	 * Eleven strings parcelled in declaration order. The constructor must keep adFinished first
	 * and title last to match writeToParcel.
	 */
	public static class CPMCouponData implements Parcelable {
		public String adFinished;
		public String couponId;
		public String cpmId;
		public String orderedPeople;
		public String orderedWenan;
		public String showedPeople;
		public String showedWenan;
		public String takedPeople;
		public String takedWenan;
		public String forwardUrl;
		public String title;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.adFinished);
			dest.writeString(this.couponId);
			dest.writeString(this.cpmId);
			dest.writeString(this.orderedPeople);
			dest.writeString(this.orderedWenan);
			dest.writeString(this.showedPeople);
			dest.writeString(this.showedWenan);
			dest.writeString(this.takedPeople);
			dest.writeString(this.takedWenan);
			dest.writeString(this.forwardUrl);
			dest.writeString(this.title);
		}

		public CPMCouponData() {
		}

		protected CPMCouponData(Parcel in) {
			this.adFinished = in.readString();
			this.couponId = in.readString();
			this.cpmId = in.readString();
			this.orderedPeople = in.readString();
			this.orderedWenan = in.readString();
			this.showedPeople = in.readString();
			this.showedWenan = in.readString();
			this.takedPeople = in.readString();
			this.takedWenan = in.readString();
			this.forwardUrl = in.readString();
			this.title = in.readString();
		}

		public static final Creator<CPMCouponData> CREATOR = new Creator<CPMCouponData>() {
			@Override
			public CPMCouponData createFromParcel(Parcel source) {
				return new CPMCouponData(source);
			}

			@Override
			public CPMCouponData[] newArray(int size) {
				return new CPMCouponData[size];
			}
		};
	}

    /**
     * The two ints, showButton and count, are parcelled before the two strings, wenan and
     * forwardUrl, and the constructor reads them in that order.
     */
    public static class BackCustomerGroup implements Parcelable {

        /**
         * 是否显示此模块 1显示 0不显示
         */
        public int showButton;

        /**
         * 待clo应用个数（clo搜集）
         */
        public int count;
        
        /**
         * 标题文案
         */
        public String wenan;

        /**
         * 跳转地址
         */
        public String forwardUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.showButton);
            dest.writeInt(this.count);
            dest.writeString(this.wenan);
            dest.writeString(this.forwardUrl);
        }

        public BackCustomerGroup() {
        }

        protected BackCustomerGroup(Parcel in) {
            this.showButton = in.readInt();
            this.count = in.readInt();
            this.wenan = in.readString();
            this.forwardUrl = in.readString();
        }

        public static final Creator<BackCustomerGroup> CREATOR = new Creator<BackCustomerGroup>() {
            @Override
            public BackCustomerGroup createFromParcel(Parcel source) {
                return new BackCustomerGroup(source);
            }

            @Override
            public BackCustomerGroup[] newArray(int size) {
                return new BackCustomerGroup[size];
            }
        };
    }
}
