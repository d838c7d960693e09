/*
 * Holds the customer-management main page data as one tree of public-field objects that Android
 * can pass between components as a Parcel. The root writes its fourteen values in one fixed
 * sequence, and each nested object is written inside it by its own writeToParcel. On the way back,
 * readParcelable and createTypedArrayList find each nested class's static CREATOR, which calls the
 * matching Parcel constructor. Every reader must take values in exactly the order its writer put
 * them, because a Parcel stores no field names. If the order slips, the reader takes bytes meant
 * for one field as another.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Root of the tree; its serialized order is set by writeToParcel, not by where fields are
 * declared, so starCustomerNum and backCustomerGroup at the bottom of the class still travel
 * seventh and ninth.
 */
public class CrmMainPageInfo implements Parcelable {

	/**
	 * Returning 0 tells Android the flattened form carries no file descriptors; every nested class
	 * here returns the same.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Travels through writeParcelable; a null reference is written as a null class name and
	 * readParcelable gives null back, so absent sections survive a round trip as null.
	 */
	public AllCustomer allCustomer;

	public String tagContent;

	public MessageForwardUrl messageForwardUrl;

	public String wechatGroupContent;

	public PotentialCustomer potentialCustomer;

	public String shopFavContent;

	/**
	 * Written with writeTypedList, which stores a count of -1 for a null list, and
	 * createTypedArrayList turns that back into null rather than an empty list.
	 */
	public ArrayList<StatisticsDataItem> customerHeader;
	
	public CustomerMember customerMember;//会员信息
	
	public String helpUrl;
	
	public ItemGroup itemGroup;//客户分组
	
	public String forbidCustomerNumStr;
	
	/**
	 * Declared as PotentialCustomer, so it is written and rebuilt with the same shape and creator
	 * as potentialCustomer.
	 */
	public PotentialCustomer newAllCustomer;//全部客户
	
    /**
     * One clickable entry, used as the element type of the forwardUrls lists in AllCustomer,
     * PotentialCustomer, CustomerMember and ReturnCustomer.
     */
    public static class ForwardUrl implements Parcelable{
		
		@Override
		public int describeContents() {
			return 0;
		}

		public String imgUrl;
		
		public String contentRight;
		
		public String contentLeft;

		public String forwardUrl;

		public String title;
		
		/**
		 * Parcel has no single-boolean writer used here, so writeToParcel stores this as a byte
		 * after all seven strings.
		 */
		public boolean hot;
		
		public String openMessageService;
		
		public String spiderFunctionName;
    	
	    /**
	     * Seven strings go first in a fixed order and hot goes last, even though hot is declared
	     * before openMessageService; the Parcel constructor mirrors this exact sequence.
	     */
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(this.imgUrl);
	        dest.writeString(this.contentRight);
	        dest.writeString(this.contentLeft);
	        dest.writeString(this.forwardUrl);
	        dest.writeString(this.title);
	        dest.writeString(this.openMessageService);
	        dest.writeString(this.spiderFunctionName);
	        // true becomes byte 1 and false byte 0.
	        dest.writeByte(hot?(byte)1:(byte)0);
	    }
	
	    public ForwardUrl() {
	    }
	
	    /**
	     * Reads the seven strings and then the byte in the order writeToParcel wrote them; a null
	     * string written earlier comes back as null.
	     */
	    protected ForwardUrl(Parcel in) {
	        this.imgUrl = in.readString();
	        this.contentRight = in.readString();
	        this.contentLeft = in.readString();
	        this.forwardUrl = in.readString();
	        this.title = in.readString();
	        this.openMessageService = in.readString();
	        this.spiderFunctionName = in.readString();
	        // Any nonzero byte counts as true, so a written 1 gives true and 0 gives false.
	        this.hot = in.readByte() != 0;
	    }
	
	    /**
	     * Android finds this static field by name when it rebuilds a ForwardUrl from a typed list
	     * or nested parcelable; newArray only allocates an empty array of the asked size.
	     */
	    public static final Creator<ForwardUrl> CREATOR = new Creator<ForwardUrl>() {
	        @Override
	        public ForwardUrl createFromParcel(Parcel source) {
	            return new ForwardUrl(source);
	        }
	
	        @Override
	        public ForwardUrl[] newArray(int size) {
	            return new ForwardUrl[size];
	        }
	    };
	}

    /**
     * Bundles a text, a forward url and a list of HighlightIndex ranges; AllCustomer,
     * PotentialCustomer, CustomerMember and ReturnCustomer each hold one as rightSevenData.
     */
    public static class RightSevenData implements Parcelable{
		
		@Override
		public int describeContents() {
			return 0;
		}

	    public ArrayList<HighlightIndex> highlightIndexs;
    	
    	public String content;
    	
    	public String forwardUrl;
    	
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        // Writes the element count, then each HighlightIndex through its own writeToParcel; a
	        // null list is stored as count -1.
	        dest.writeTypedList(this.highlightIndexs);
	        dest.writeString(this.content);
	        dest.writeString(this.forwardUrl);
	    }
	
	    public RightSevenData() {
	    }
	
	    protected RightSevenData(Parcel in) {
	        // Rebuilds the list with HighlightIndex.CREATOR; a stored count of -1 yields null, and
	        // a count of 0 yields an empty list.
	        this.highlightIndexs = in.createTypedArrayList(HighlightIndex.CREATOR);
	        this.content = in.readString();
	        this.forwardUrl = in.readString();
	    }
	
	    public static final Creator<RightSevenData> CREATOR = new Creator<RightSevenData>() {
	        @Override
	        public RightSevenData createFromParcel(Parcel source) {
	            return new RightSevenData(source);
	        }
	
	        @Override
	        public RightSevenData[] newArray(int size) {
	            return new RightSevenData[size];
	        }
	    };
	}
    
    /**
     * A pair of ints with no check between them, so a startIndex greater than endIndex or a
     * negative value passes through unchanged.
     */
    public static class HighlightIndex implements Parcelable{
		
		@Override
		public int describeContents() {
			return 0;
		}

	    public int startIndex;
	    
	    public int endIndex;
    	
	    /**
	     * Always exactly two ints, startIndex then endIndex; swapping either side of this pair
	     * swaps the values on the other side.
	     */
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeInt(this.startIndex);
	        dest.writeInt(this.endIndex);
	    }
	
	    public HighlightIndex() {
	    }
	
	    protected HighlightIndex(Parcel in) {
	        this.startIndex = in.readInt();
	        this.endIndex = in.readInt();
	    }
	
	    public static final Creator<HighlightIndex> CREATOR = new Creator<HighlightIndex>() {
	        @Override
	        public HighlightIndex createFromParcel(Parcel source) {
	            return new HighlightIndex(source);
	        }
	
	        @Override
	        public HighlightIndex[] newArray(int size) {
	            return new HighlightIndex[size];
	        }
	    };
	}

    /**
     * Shape used for both potentialCustomer and newAllCustomer on the root.
     */
    public static class PotentialCustomer implements Parcelable{
		
		@Override
		public int describeContents() {
			return 0;
		}

    	public ArrayList<ForwardUrl> forwardUrls;
    	
    	public String numStr;
    	
	    public RightSevenData rightSevenData;
	    
	    public ArrayList<FeedInfo> feedInfos;//美购晒图
    	
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        // The order is list, string, nested object, then list; the constructor below depends
	        // on it.
	        dest.writeTypedList(this.forwardUrls);
	        dest.writeString(this.numStr);
	        // writeParcelable stores the class name before the body, which is why the reader
	        // passes a class loader to resolve RightSevenData's CREATOR.
	        dest.writeParcelable(this.rightSevenData, flags);
	        dest.writeTypedList(this.feedInfos);
	    }
	
	    public PotentialCustomer() {
	    }
	
	    protected PotentialCustomer(Parcel in) {
	        this.forwardUrls = in.createTypedArrayList(ForwardUrl.CREATOR);
	        this.numStr = in.readString();
	        // A null rightSevenData on the writing side comes back as null here.
	        this.rightSevenData = in.readParcelable(RightSevenData.class.getClassLoader());
	        this.feedInfos = in.createTypedArrayList(FeedInfo.CREATOR);
	    }
	
	    public static final Creator<PotentialCustomer> CREATOR = new Creator<PotentialCustomer>() {
	        @Override
	        public PotentialCustomer createFromParcel(Parcel source) {
	            return new PotentialCustomer(source);
	        }
	
	        @Override
	        public PotentialCustomer[] newArray(int size) {
	            return new PotentialCustomer[size];
	        }
	    };
	}
    
    /**
     * Three strings per entry, carried only in PotentialCustomer.feedInfos.
     */
    public static class FeedInfo implements Parcelable{
		
		@Override
		public int describeContents() {
			return 0;
		}

    	public String img;
    	
    	public String beautifulData;
    	
    	public String buyerId;
    	
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(this.img);
	        dest.writeString(this.beautifulData);
	        dest.writeString(this.buyerId);
	    }
	
	    public FeedInfo() {
	    }
	
	    protected FeedInfo(Parcel in) {
	        this.img = in.readString();
	        this.beautifulData = in.readString();
	        this.buyerId = in.readString();
	    }
	
	    public static final Creator<FeedInfo> CREATOR = new Creator<FeedInfo>() {
	        @Override
	        public FeedInfo createFromParcel(Parcel source) {
	            return new FeedInfo(source);
	        }
	
	        @Override
	        public FeedInfo[] newArray(int size) {
	            return new FeedInfo[size];
	        }
	    };
	}

    /**
     * Counts are mostly strings, so any formatting stays with whoever filled them; only totalNum
     * is a real int.
     */
    public static class AllCustomer implements Parcelable{
		
		@Override
		public int describeContents() {
			return 0;
		}

    	public ArrayList<ForwardUrl> forwardUrls;
    	
    	/**
    	 * 新增客户
    	 */
    	public String newCustomerNum;
    	
    	/**
    	 * 失效客户
    	 */
    	public String lostCustomerNum;
    	
    	/**
    	 * 活跃客户
    	 */
    	public String backCustomerNum;
    	
    	/**
    	 * 总数包含屏蔽用户
    	 */
    	public int totalNum;
    	
    	public String numStr;
    	
	    public RightSevenData rightSevenData;
    	
	    /**
	     * The write order is not the declaration order: numStr and rightSevenData sit between
	     * newCustomerNum and lostCustomerNum, and totalNum comes last.
	     */
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeTypedList(this.forwardUrls);
	        dest.writeString(this.newCustomerNum);
	        dest.writeString(this.numStr);
	        dest.writeParcelable(this.rightSevenData, flags);
	        dest.writeString(this.lostCustomerNum);
	        dest.writeString(this.backCustomerNum);
	        // As a primitive, totalNum always writes a value; an unset field is sent as 0, not as
	        // an absent value.
	        dest.writeInt(this.totalNum);
	    }
	
	    public AllCustomer() {
	    }
	
	    /**
	     * Mirrors writeToParcel field for field, so a new field must be added at the same position
	     * in both.
	     */
	    protected AllCustomer(Parcel in) {
	        this.forwardUrls = in.createTypedArrayList(ForwardUrl.CREATOR);
	        this.newCustomerNum = in.readString();
	        this.numStr = in.readString();
	        this.rightSevenData = in.readParcelable(RightSevenData.class.getClassLoader());
	        this.lostCustomerNum = in.readString();
	        this.backCustomerNum = in.readString();
	        this.totalNum = in.readInt();
	    }
	
	    public static final Creator<AllCustomer> CREATOR = new Creator<AllCustomer>() {
	        @Override
	        public AllCustomer createFromParcel(Parcel source) {
	            return new AllCustomer(source);
	        }
	
	        @Override
	        public AllCustomer[] newArray(int size) {
	            return new AllCustomer[size];
	        }
	    };
	}
    
    /**
     * Two strings, imgUrl then forwardUrl, written and read in that order.
     */
    public static class MessageForwardUrl implements Parcelable{
		
		@Override
		public int describeContents() {
			return 0;
		}

    	public String imgUrl;
    	
    	public String forwardUrl;
    	
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(this.imgUrl);
	        dest.writeString(this.forwardUrl);
	    }
	
	    public MessageForwardUrl() {
	    }
	
	    protected MessageForwardUrl(Parcel in) {
	        this.imgUrl = in.readString();
	        this.forwardUrl = in.readString();
	    }
	
	    public static final Creator<MessageForwardUrl> CREATOR = new Creator<MessageForwardUrl>() {
	        @Override
	        public MessageForwardUrl createFromParcel(Parcel source) {
	            return new MessageForwardUrl(source);
	        }
	
	        @Override
	        public MessageForwardUrl[] newArray(int size) {
	            return new MessageForwardUrl[size];
	        }
	    };
	}
    
    /**
     * Title, value and explanatory note for one statistic; data is kept as a String, so nothing
     * here parses or validates it. Used by customerHeader and by the commonDatas lists of
     * CustomerMember and ReturnCustomer.
     */
    public static class StatisticsDataItem implements Parcelable {
		
		@Override
		public int describeContents() {
			return 0;
		}

    	/*
    	 * 统计数据的说明
    	 */
    	public String note;
    	
    	public String data;
    	
    	public String title;
    	
	    /**
	     * Writes note first, then data, then title, which is the order the constructor reads.
	     */
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(this.note);
	        dest.writeString(this.data);
	        dest.writeString(this.title);
	    }
	
	    public StatisticsDataItem() {
	    }
	
	    protected StatisticsDataItem(Parcel in) {
	        this.note = in.readString();
	        this.data = in.readString();
	        this.title = in.readString();
	    }
	
	    public static final Creator<StatisticsDataItem> CREATOR = new Creator<StatisticsDataItem>() {
	        @Override
	        public StatisticsDataItem createFromParcel(Parcel source) {
	            return new StatisticsDataItem(source);
	        }
	
	        @Override
	        public StatisticsDataItem[] newArray(int size) {
	            return new StatisticsDataItem[size];
	        }
	    };

    }
    
    /**
     * Member statistics section; the three count and jump-url strings are written last, after the
     * nested lists and objects.
     */
    public static class CustomerMember implements Parcelable{
		
		@Override
		public int describeContents() {
			return 0;
		}

		public ArrayList<ForwardUrl> forwardUrls;
    	
    	/**
    	 * 新增会员
    	 */
    	public String newCustomerNum;
    	
    	public String title;
    	
    	public String generalMemberCount;//普通会员统计
    	
    	public String superMemberCount;//超级会员统计

    	public String payMemberCount;//付费会员统计
    	
    	public ArrayList<StatisticsDataItem> commonDatas;
    	
    	public RightSevenData rightSevenData;
    	
    	/**
    	 * Nested NoData, written with writeParcelable right after rightSevenData.
    	 */
    	public NoData noData;
    	
    	public String generalMemberJumpUrl;//普通会员跳转链接
    	
    	public String superMemberJumpUrl;//超级会员跳转链接
    	
    	public String payMemberJumpUrl;//付费会员跳转链接
	    
	    /**
	     * Twelve fields are written here. The constructor and readFromParcel read the same twelve in
	     * the same order.
	     */
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeTypedList(this.forwardUrls);
	        dest.writeString(this.newCustomerNum);
	        dest.writeString(this.title);
	        dest.writeTypedList(this.commonDatas);
	        dest.writeParcelable(this.rightSevenData, flags);
	        dest.writeParcelable(this.noData, flags);
	        dest.writeString(this.generalMemberCount);
	        dest.writeString(this.superMemberCount);
	        dest.writeString(this.payMemberCount);
	        dest.writeString(this.generalMemberJumpUrl);
	        dest.writeString(this.superMemberJumpUrl);
	        dest.writeString(this.payMemberJumpUrl);
	    }
	
	    /**
	     * Refills an existing instance from a Parcel instead of creating one; its body matches the
	     * Parcel constructor line for line, so any change to writeToParcel has to be made in both
	     * readers.
	     */
	    public void readFromParcel(Parcel in) {
	        this.forwardUrls = in.createTypedArrayList(ForwardUrl.CREATOR);
	        this.newCustomerNum = in.readString();
	        this.title = in.readString();
	        this.commonDatas = in.createTypedArrayList(StatisticsDataItem.CREATOR);
	        this.rightSevenData = in.readParcelable(RightSevenData.class.getClassLoader());
	        this.noData = in.readParcelable(NoData.class.getClassLoader());
	        this.generalMemberCount = in.readString();
	        this.superMemberCount = in.readString();
	        this.payMemberCount = in.readString();
	        this.generalMemberJumpUrl = in.readString();
	        this.superMemberJumpUrl = in.readString();
	        this.payMemberJumpUrl = in.readString();
	    }
	    
	    public CustomerMember() {
	    }
	
	    /**
	     * Used by CREATOR when a CustomerMember is rebuilt through readParcelable on the root.
	     */
	    protected CustomerMember(Parcel in) {
	        this.forwardUrls = in.createTypedArrayList(ForwardUrl.CREATOR);
	        this.newCustomerNum = in.readString();
	        this.title = in.readString();
	        this.commonDatas = in.createTypedArrayList(StatisticsDataItem.CREATOR);
	        this.rightSevenData = in.readParcelable(RightSevenData.class.getClassLoader());
	        this.noData = in.readParcelable(NoData.class.getClassLoader());
	        this.generalMemberCount = in.readString();
	        this.superMemberCount = in.readString();
	        this.payMemberCount = in.readString();
	        this.generalMemberJumpUrl = in.readString();
	        this.superMemberJumpUrl = in.readString();
	        this.payMemberJumpUrl = in.readString();
	    }
	
	    public static final Creator<CustomerMember> CREATOR = new Creator<CustomerMember>() {
	        @Override
	        public CustomerMember createFromParcel(Parcel source) {
	            return new CustomerMember(source);
	        }
	
	        @Override
	        public CustomerMember[] newArray(int size) {
	            return new CustomerMember[size];
	        }
	    };
    	
    }
    
    /**
     * Two strings, url then title, in both writer and reader.
     */
    public static class ItemGroup implements Parcelable {

        public String url;//分组跳转链接

        public String title;//分组标题

	    @Override
	    public int describeContents() {
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(this.url);
	        dest.writeString(this.title);
	    }
	
	    public ItemGroup() {
	    }
	
	    protected ItemGroup(Parcel in) {
	        this.url = in.readString();
	        this.title = in.readString();
	    }
	
	    public static final Creator<ItemGroup> CREATOR = new Creator<ItemGroup>() {
	        @Override
	        public ItemGroup createFromParcel(Parcel source) {
	            return new ItemGroup(source);
	        }
	
	        @Override
	        public ItemGroup[] newArray(int size) {
	            return new ItemGroup[size];
	        }
	    };
    }

    /**
     * The four strings are serialized starting with buttonForwardUrl, not in declaration order;
     * the constructor follows the write order.
     */
    public static class NoData implements Parcelable {

        public String content;
        public String buttonStr;
        public String buttonForwardUrl;
        public String cardForwardUrl;

	    @Override
	    public int describeContents() {
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        // Keep this sequence and the constructor's identical; swapping two writes would swap
	        // the two string values on read without any error.
	        dest.writeString(this.buttonForwardUrl);
	        dest.writeString(this.content);
	        dest.writeString(this.buttonStr);
	        dest.writeString(this.cardForwardUrl);
	    }

	    public NoData() {
	    }
	
	    /**
	     * Reads buttonForwardUrl, content, buttonStr, cardForwardUrl, matching the writer above.
	     */
	    protected NoData(Parcel in) {
	        this.buttonForwardUrl = in.readString();
	        this.content = in.readString();
	        this.buttonStr = in.readString();
	        this.cardForwardUrl = in.readString();
	    }
	
	    public static final Creator<NoData> CREATOR = new Creator<NoData>() {
	        @Override
	        public NoData createFromParcel(Parcel source) {
	            return new NoData(source);
	        }
	
	        @Override
	        public NoData[] newArray(int size) {
	            return new NoData[size];
	        }
	    };
    }

    /**
     * Active-customer section, held on the root as backCustomerGroup.
     */
    public static class ReturnCustomer implements Parcelable{
		
		@Override
		public int describeContents() {
			return 0;
		}

    	public NoData noData;
    	
    	public RightSevenData rightSevenData;
    	
    	public String title;
    	
    	public ArrayList<ForwardUrl> forwardUrls;
    	
    	public ArrayList<StatisticsDataItem> commonDatas;//活跃客户—营销触达的统计
    	
	    /**
	     * The sequence starts with rightSevenData, then title, the two lists and noData. The Parcel
	     * constructor reads in this order.
	     */
	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeParcelable(this.rightSevenData, flags);
	        dest.writeString(this.title);
	        dest.writeTypedList(this.forwardUrls);
	        dest.writeTypedList(this.commonDatas);
	        dest.writeParcelable(this.noData, flags);
	    }
	
	    public ReturnCustomer() {
	    }
	
	    /**
	     * Both lists come back as null when a null list was written, because writeTypedList stored
	     * count -1.
	     */
	    protected ReturnCustomer(Parcel in) {
	        this.rightSevenData = in.readParcelable(RightSevenData.class.getClassLoader());
	        this.title = in.readString();
	        this.forwardUrls = in.createTypedArrayList(ForwardUrl.CREATOR);
	        this.commonDatas = in.createTypedArrayList(StatisticsDataItem.CREATOR);
	        this.noData = in.readParcelable(NoData.class.getClassLoader());
	    }
	
	    public static final Creator<ReturnCustomer> CREATOR = new Creator<ReturnCustomer>() {
	        @Override
	        public ReturnCustomer createFromParcel(Parcel source) {
	            return new ReturnCustomer(source);
	        }
	
	        @Override
	        public ReturnCustomer[] newArray(int size) {
	            return new ReturnCustomer[size];
	        }
	    };
    }
	
	/**
	 * Writes fourteen values, passing flags down to each nested writeParcelable; starCustomerNum
	 * goes seventh, and backCustomerGroup ninth, between customerHeader and customerMember.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.allCustomer, flags);
		dest.writeString(this.tagContent);
		dest.writeParcelable(this.messageForwardUrl, flags);
		dest.writeString(this.wechatGroupContent);
		dest.writeParcelable(this.potentialCustomer, flags);
		dest.writeString(this.shopFavContent);
		// The only primitive on the root, so it always takes four bytes here and an unset value is
		// written as 0.
		dest.writeInt(this.starCustomerNum);
		dest.writeTypedList(this.customerHeader);
		// Written as a ReturnCustomer, so both readers resolve it with ReturnCustomer's class
		// loader.
		dest.writeParcelable(this.backCustomerGroup, flags);
		dest.writeParcelable(this.customerMember, flags);
		dest.writeString(this.helpUrl);
		dest.writeParcelable(this.itemGroup, flags);
		dest.writeString(this.forbidCustomerNumStr);
		dest.writeParcelable(this.newAllCustomer, flags);
	}
	
	/**
	 * Refills this instance in place; it repeats the Parcel constructor's fourteen reads, and all
	 * three methods must change together to stay aligned.
	 */
	public void readFromParcel(Parcel in) {
		this.allCustomer = in.readParcelable(AllCustomer.class.getClassLoader());
		this.tagContent = in.readString();
		this.messageForwardUrl = in.readParcelable(MessageForwardUrl.class.getClassLoader());
		this.wechatGroupContent = in.readString();
		this.potentialCustomer = in.readParcelable(PotentialCustomer.class.getClassLoader());
		this.shopFavContent = in.readString();
		// Must be read at this exact point; reading it earlier or later would take part of a
		// neighbouring string or object as this int.
		this.starCustomerNum = in.readInt();
		this.customerHeader = in.createTypedArrayList(StatisticsDataItem.CREATOR);
		this.backCustomerGroup = in.readParcelable(ReturnCustomer.class.getClassLoader());
		this.customerMember = in.readParcelable(CustomerMember.class.getClassLoader());
		this.helpUrl = in.readString();
		this.itemGroup = in.readParcelable(ItemGroup.class.getClassLoader());
		this.forbidCustomerNumStr = in.readString();
		// Uses PotentialCustomer's loader because that is the declared type of newAllCustomer.
		this.newAllCustomer = in.readParcelable(PotentialCustomer.class.getClassLoader());
	}
	
	public CrmMainPageInfo(){
	}
	
	/**
	 * Called from CREATOR; reads the same fourteen values in the same order as writeToParcel.
	 */
	protected CrmMainPageInfo(Parcel in) {
		this.allCustomer = in.readParcelable(AllCustomer.class.getClassLoader());
		this.tagContent = in.readString();
		this.messageForwardUrl = in.readParcelable(MessageForwardUrl.class.getClassLoader());
		this.wechatGroupContent = in.readString();
		this.potentialCustomer = in.readParcelable(PotentialCustomer.class.getClassLoader());
		this.shopFavContent = in.readString();
		this.starCustomerNum = in.readInt();
		this.customerHeader = in.createTypedArrayList(StatisticsDataItem.CREATOR);
		this.backCustomerGroup = in.readParcelable(ReturnCustomer.class.getClassLoader());
		this.customerMember = in.readParcelable(CustomerMember.class.getClassLoader());
		this.helpUrl = in.readString();
		this.itemGroup = in.readParcelable(ItemGroup.class.getClassLoader());
		this.forbidCustomerNumStr = in.readString();
		this.newAllCustomer = in.readParcelable(PotentialCustomer.class.getClassLoader());
	}
	
	/**
	 * Entry point Android uses to rebuild the root object from a Parcel, for example when it was
	 * put in an Intent extra or a Bundle.
	 */
	public static final Creator<CrmMainPageInfo> CREATOR = new Creator<CrmMainPageInfo>() {
		@Override
		public CrmMainPageInfo createFromParcel(Parcel source) {
			return new CrmMainPageInfo(source);
		}
		
		@Override
		public CrmMainPageInfo[] newArray(int size) {
			return new CrmMainPageInfo[size];
		}
	};
	
	/**
	 * Declared after CREATOR, but Java field order has no effect; on the wire it sits between
	 * shopFavContent and customerHeader.
	 */
	public int starCustomerNum;
	
	/**
	 * Declared last but serialized ninth through writeParcelable, so a null section round-trips as
	 * null.
	 */
	public ReturnCustomer backCustomerGroup;//活跃客户
	
}
