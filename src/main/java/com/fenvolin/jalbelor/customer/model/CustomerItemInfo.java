/*
 * Carries one customer's profile, trade figures, suggestions, membership and feed data across
 * Android Parcel boundaries as a tree of Parcelable objects. The outer writeToParcel writes each
 * branch in a fixed sequence, and each nested type's writeToParcel writes its own fields. The
 * protected Parcel constructors, reached through each CREATOR, read the same sequence back.
 * readFromParcel repeats that read sequence on an existing instance. Writer, constructor and
 * readFromParcel share no format marker, so a field added to, dropped from or moved in one of them
 * shifts every value read after it.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * desc:  客户
 */
public class CustomerItemInfo implements Parcelable {
    /**
     * The single nested objects are written with writeParcelable, which stores the runtime class
     * name ahead of the data, so a null branch is carried as null rather than rebuilt as an empty
     * object.
     */
    public BasicInfo basic_info;
    public TradeInfo trade_info;
    public ArrayList<SuggestInfo> recommend_info;
    public ValueType value_type;
    /**
     * show_bar is the only primitive at the top level and sits in the parcel between value_type
     * and vip_info.
     */
    public int show_bar;
    public VipInfo vip_info;
    public NewFeed feed_info;
    public JiFenModel jiFenModel;

    /**
     * Leaves every reference null and show_bar 0; writeToParcel accepts such an instance because
     * writeParcelable and writeTypedList both encode null.
     */
    public CustomerItemInfo() {
    }

    /**
     * Profile fields of one customer; the parcel order differs from the declaration order, and
     * only the order in writeToParcel and the constructor matters.
     */
    public static class BasicInfo implements Parcelable {
        public String id;
        public String customer_name;
        public int isAuthApplet;
        public String original_name;
        public String note_name;
        public String weixin;
        public String img_head;
        public String describe;
        public String gender;
        public String birthday;
        /**
         * Written with writeTypedList and rebuilt through CustomerCityArea.CREATOR, so the reader
         * must know the element type; a null list comes back as null, not as an empty list.
         */
        public ArrayList<CustomerCityArea> address;
        public String street;
        public String telephone;
        public String qq;
        public String email;
        /**
         * The single company and the company_list entries share the CompanyInfo layout but occupy
         * separate slots, one written by writeParcelable and the other by writeTypedList.
         */
        public CompanyInfo company;
        public String position;
        public String marriage;
        public ConsumeInfo consume;
        public ArrayList<CompanyInfo> company_list;
        public ArrayList<ConsumeInfo> consume_list;
        public ArrayList<CustomerTag> tags;
        public String data_integrity;
        public int star_status;
        public int potential_status;
        public String potential_reason;//潜力股客户原因
        public int customerType;//客户类型
        public String buyer_nickname;//客户昵称

        public BasicInfo() {
        }

        /**
         * Zero reports that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 21 strings, 4 ints, 5 typed lists and 2 parcelables; the constructor below must
         * consume exactly this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.customer_name);
            dest.writeString(this.note_name);
            dest.writeString(this.weixin);
            dest.writeString(this.img_head);
            dest.writeString(this.describe);
            dest.writeString(this.gender);
            dest.writeString(this.birthday);
            // writeTypedList writes the element count followed by each element, so a list of two
            // addresses is read back by calling CustomerCityArea.CREATOR twice.
            dest.writeTypedList(address);
            dest.writeString(this.street);
            dest.writeString(this.telephone);
            dest.writeString(this.qq);
            dest.writeString(this.email);
            // writeParcelable records CompanyInfo's class name, which lets readParcelable pick the
            // CREATOR and resolve it through the class loader passed on the reading side.
            dest.writeParcelable(this.company, flags);
            dest.writeString(this.position);
            dest.writeString(this.marriage);
            dest.writeParcelable(this.consume, flags);
            dest.writeTypedList(this.company_list);
            dest.writeTypedList(this.consume_list);
            dest.writeTypedList(this.tags);
            dest.writeString(this.data_integrity);
            dest.writeInt(this.star_status);
            dest.writeInt(this.potential_status);
            dest.writeString(this.potential_reason);
            dest.writeInt(this.customerType);
            dest.writeString(this.buyer_nickname);
            // original_name and isAuthApplet are declared near the top but go last in the parcel;
            // the constructor reads them last too, and new fields belong after them on both sides.
            dest.writeString(this.original_name);
            dest.writeInt(this.isAuthApplet);
        }

        /**
         * Reads the fields in writeToParcel's order; a missing or extra read here misaligns every
         * later field.
         */
        protected BasicInfo(Parcel in) {
            this.id = in.readString();
            this.customer_name = in.readString();
            this.note_name = in.readString();
            this.weixin = in.readString();
            this.img_head = in.readString();
            this.describe = in.readString();
            this.gender = in.readString();
            this.birthday = in.readString();
            // Returns null when the writer recorded a null list, so callers of address must handle
            // null as well as empty.
            this.address = in.createTypedArrayList(CustomerCityArea.CREATOR);
            this.street = in.readString();
            this.telephone = in.readString();
            this.qq = in.readString();
            this.email = in.readString();
            // Uses CompanyInfo's own class loader so the name written by writeParcelable can be
            // resolved.
            this.company = in.readParcelable(CompanyInfo.class.getClassLoader());
            this.position = in.readString();
            this.marriage = in.readString();
            this.consume = in.readParcelable(ConsumeInfo.class.getClassLoader());
            this.company_list = in.createTypedArrayList(CompanyInfo.CREATOR);
            this.consume_list = in.createTypedArrayList(ConsumeInfo.CREATOR);
            this.tags = in.createTypedArrayList(CustomerTag.CREATOR);
            this.data_integrity = in.readString();
            this.star_status = in.readInt();
            this.potential_status = in.readInt();
            this.potential_reason = in.readString();
            this.customerType = in.readInt();
            this.buyer_nickname = in.readString();
            // Read last to match their position at the end of writeToParcel.
            this.original_name = in.readString();
            this.isAuthApplet = in.readInt();
        }

        /**
         * Called by the framework and by the outer constructor's readParcelable to rebuild a
         * BasicInfo from a parcel.
         */
        public static final Creator<BasicInfo> CREATOR = new Creator<BasicInfo>() {
            @Override
            public BasicInfo createFromParcel(Parcel source) {
                return new BasicInfo(source);
            }

            @Override
            public BasicInfo[] newArray(int size) {
                return new BasicInfo[size];
            }
        };
    }

    /**
     * One suggestion entry; the list in recommend_info holds these, and read state and
     * clickability travel as bytes.
     */
    public static class SuggestInfo implements Parcelable {
        public String id;
        public String icon;
        public String title;
        public String description;
        public boolean has_read;
        public String url;
        public boolean can_click;

        public SuggestInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.icon);
            dest.writeString(this.title);
            dest.writeString(this.description);
            // Encodes the boolean as a byte, 1 for true and 0 for false.
            dest.writeByte(this.has_read ? (byte) 1 : (byte) 0);
            dest.writeString(this.url);
            dest.writeByte(this.can_click ? (byte) 1 : (byte) 0);
        }

        protected SuggestInfo(Parcel in) {
            this.id = in.readString();
            this.icon = in.readString();
            this.title = in.readString();
            this.description = in.readString();
            // Any nonzero byte decodes as true, so a written 1 becomes has_read == true again.
            this.has_read = in.readByte() != 0;
            this.url = in.readString();
            this.can_click = in.readByte() != 0;
        }

        public static final Creator<SuggestInfo> CREATOR = new Creator<SuggestInfo>() {
            @Override
            public SuggestInfo createFromParcel(Parcel source) {
                return new SuggestInfo(source);
            }

            @Override
            public SuggestInfo[] newArray(int size) {
                return new SuggestInfo[size];
            }
        };
    }

    /**
     * Feed status and link, parcelled as two strings in declaration order.
     */
    public static class NewFeed implements Parcelable {
        public String new_feed_status;
        public String feed_url;

        public NewFeed() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.new_feed_status);
            dest.writeString(this.feed_url);
        }

        protected NewFeed(Parcel in) {
            this.new_feed_status = in.readString();
            this.feed_url = in.readString();
        }

        public static final Creator<NewFeed> CREATOR = new Creator<NewFeed>() {
            @Override
            public NewFeed createFromParcel(Parcel source) {
                return new NewFeed(source);
            }

            @Override
            public NewFeed[] newArray(int size) {
                return new NewFeed[size];
            }
        };
    }

    /**
     * Membership display and link data: seven strings, two ints, then memberH5Url.
     */
    public static class VipInfo implements Parcelable {
        public String entrance_tag;
        public String name_tag;
        public String vip_level;
        public String color;
        public String vipUrl;
        public String forwardUrl;
        public String memberState;
        public int openMemberStatus;//是否可开通
        public int clickStatus;//会员模块点击状态
        public String memberH5Url;

        public VipInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.entrance_tag);
            dest.writeString(this.name_tag);
            dest.writeString(this.vip_level);
            dest.writeString(this.color);
            dest.writeString(this.vipUrl);
            dest.writeString(this.forwardUrl);
            dest.writeString(this.memberState);
            // openMemberStatus and clickStatus are ints placed between memberState and
            // memberH5Url; the constructor reads them as ints at the same two positions.
            dest.writeInt(this.openMemberStatus);
            dest.writeInt(this.clickStatus);
            dest.writeString(this.memberH5Url);
        }

        protected VipInfo(Parcel in) {
            this.entrance_tag = in.readString();
            this.name_tag = in.readString();
            this.vip_level = in.readString();
            this.color = in.readString();
            this.vipUrl = in.readString();
            this.forwardUrl = in.readString();
            this.memberState = in.readString();
            this.openMemberStatus = in.readInt();
            this.clickStatus = in.readInt();
            this.memberH5Url = in.readString();
        }

        public static final Creator<VipInfo> CREATOR = new Creator<VipInfo>() {
            @Override
            public VipInfo createFromParcel(Parcel source) {
                return new VipInfo(source);
            }

            @Override
            public VipInfo[] newArray(int size) {
                return new VipInfo[size];
            }
        };
    }

    /**
     * Four strings whose parcel order differs from their declaration order, with wenan going last.
     */
    public static class JiFenModel implements Parcelable {
        public String forwardUrl;
        public String wenan;
        public String img;
        public String color;

        public JiFenModel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes forwardUrl, img, color and wenan in this order, and the constructor reads those
         * same four in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.forwardUrl);
            dest.writeString(this.img);
            dest.writeString(this.color);
            dest.writeString(this.wenan);
        }

        protected JiFenModel(Parcel in) {
            this.forwardUrl = in.readString();
            this.img = in.readString();
            this.color = in.readString();
            this.wenan = in.readString();
        }

        public static final Creator<JiFenModel> CREATOR = new Creator<JiFenModel>() {
            @Override
            public JiFenModel createFromParcel(Parcel source) {
                return new JiFenModel(source);
            }

            @Override
            public JiFenModel[] newArray(int size) {
                return new JiFenModel[size];
            }
        };
    }

    /**
     * Trade statistics held as strings, plus four lists that share the TradeDataItem type.
     */
    public static class TradeInfo implements Parcelable {
        public String last_time;
        public String lastTimeStr;
        public String average_amount;
        public String frequency_trade;
        public String max_amount;
        public String total_amount;
        public String cate_trade;
        public String total_trade;
        public String refundOrderCnt;  //退款单数
        public String refundMoney;  //退款金额
        public String customerSource;  //客户来源
        public String stringSourceTime;  //时间
        public ArrayList<TradeDataItem> tradeDataInfos;
        public ArrayList<TradeDataItem> externalInfos;
        /**
         * This list and the next have the same element type as tradeDataInfos and externalInfos,
         * so only their position in the parcel tells the four lists apart.
         */
        public ArrayList<TradeDataItem> subStoreMoneyInfo;  //子店铺余额明细
        public ArrayList<TradeDataItem> subGiftCardInfo;  //子店铺礼品卡

        public TradeInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Twelve strings followed by four typed lists; the constructor and readFromParcel both
         * rely on this exact order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.last_time);
            dest.writeString(this.lastTimeStr);
            dest.writeString(this.average_amount);
            dest.writeString(this.frequency_trade);
            dest.writeString(this.max_amount);
            dest.writeString(this.total_amount);
            dest.writeString(this.cate_trade);
            dest.writeString(this.total_trade);
            dest.writeString(this.refundOrderCnt);
            dest.writeString(this.refundMoney);
            dest.writeString(this.customerSource);
            dest.writeString(this.stringSourceTime);
            // Swapping any two of these four writes would still parse without error, because each
            // element decodes through TradeDataItem.CREATOR, but the contents would land in the
            // wrong fields.
            dest.writeTypedList(this.tradeDataInfos);
            dest.writeTypedList(this.externalInfos);
            dest.writeTypedList(this.subStoreMoneyInfo);
            dest.writeTypedList(this.subGiftCardInfo);
        }

        /**
         * Used by CREATOR to build a fresh TradeInfo from a parcel.
         */
        protected TradeInfo(Parcel in) {
            this.last_time = in.readString();
            this.lastTimeStr = in.readString();
            this.average_amount = in.readString();
            this.frequency_trade = in.readString();
            this.max_amount = in.readString();
            this.total_amount = in.readString();
            this.cate_trade = in.readString();
            this.total_trade = in.readString();
            this.refundOrderCnt = in.readString();
            this.refundMoney = in.readString();
            this.customerSource = in.readString();
            this.stringSourceTime = in.readString();
            this.tradeDataInfos = in.createTypedArrayList(TradeDataItem.CREATOR);
            this.externalInfos = in.createTypedArrayList(TradeDataItem.CREATOR);
            this.subStoreMoneyInfo = in.createTypedArrayList(TradeDataItem.CREATOR);
            this.subGiftCardInfo = in.createTypedArrayList(TradeDataItem.CREATOR);
        }

        /**
         * Overwrites every field of an existing instance with the same sequence the constructor
         * reads. Nothing in this class calls it, and CREATOR goes through the constructor instead.
         * Any change to writeToParcel has to be made here as well as in the constructor.
         */
        public void readFromParcel(Parcel source){
            this.last_time = source.readString();
            this.lastTimeStr = source.readString();
            this.average_amount = source.readString();
            this.frequency_trade = source.readString();
            this.max_amount = source.readString();
            this.total_amount = source.readString();
            this.cate_trade = source.readString();
            this.total_trade = source.readString();
            this.refundOrderCnt = source.readString();
            this.refundMoney = source.readString();
            this.customerSource = source.readString();
            this.stringSourceTime = source.readString();
            this.tradeDataInfos = source.createTypedArrayList(TradeDataItem.CREATOR);
            this.externalInfos = source.createTypedArrayList(TradeDataItem.CREATOR);
            this.subStoreMoneyInfo = source.createTypedArrayList(TradeDataItem.CREATOR);
            this.subGiftCardInfo = source.createTypedArrayList(TradeDataItem.CREATOR);
        }



        /**
         * Reached from CustomerItemInfo's readParcelable for trade_info, which first resolves the
         * class name written by writeParcelable.
         */
        public static final Creator<TradeInfo> CREATOR = new Creator<TradeInfo>() {
            @Override
            public TradeInfo createFromParcel(Parcel source) {
                return new TradeInfo(source);
            }

            @Override
            public TradeInfo[] newArray(int size) {
                return new TradeInfo[size];
            }
        };
    }

    /**
     * One labelled value inside the TradeInfo lists: three strings in declaration order.
     */
    public static class TradeDataItem implements Parcelable {
        public String note;
        public String wenan;
        public String value;

        public TradeDataItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.note);
            dest.writeString(this.wenan);
            dest.writeString(this.value);
        }

        protected TradeDataItem(Parcel in) {
            this.note = in.readString();
            this.wenan = in.readString();
            this.value = in.readString();
        }

        public static final Creator<TradeDataItem> CREATOR = new Creator<TradeDataItem>() {
            @Override
            public TradeDataItem createFromParcel(Parcel source) {
                return new TradeDataItem(source);
            }

            @Override
            public TradeDataItem[] newArray(int size) {
                return new TradeDataItem[size];
            }
        };
    }

    /**
     * Wraps a single CurrentType and parcels nothing else.
     */
    public static class ValueType implements Parcelable {
        public CurrentType current_type;

        public ValueType() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes CurrentType's class name before its name string, so a null current_type is
            // encoded as null.
            dest.writeParcelable(this.current_type, flags);
        }

        protected ValueType(Parcel in) {
            // Resolves CurrentType through its own class loader, mirroring the single write above.
            this.current_type = in.readParcelable(CurrentType.class.getClassLoader());
        }

        public static final Creator<ValueType> CREATOR = new Creator<ValueType>() {
            @Override
            public ValueType createFromParcel(Parcel source) {
                return new ValueType(source);
            }

            @Override
            public ValueType[] newArray(int size) {
                return new ValueType[size];
            }
        };
    }

    /**
     * Holds one string, which makes it the smallest node in the tree.
     */
    public static class CurrentType implements Parcelable {
        public String name;

        public CurrentType() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
        }

        protected CurrentType(Parcel in) {
            this.name = in.readString();
        }

        public static final Creator<CurrentType> CREATOR = new Creator<CurrentType>() {
            @Override
            public CurrentType createFromParcel(Parcel source) {
                return new CurrentType(source);
            }

            @Override
            public CurrentType[] newArray(int size) {
                return new CurrentType[size];
            }
        };
    }

    /**
     * Same two-string layout as ConsumeInfo; the class name written by writeParcelable, or the
     * CREATOR the reader chooses for a typed list, decides which one is built.
     */
    public static class CompanyInfo implements Parcelable {
        public String id;
        public String title;

        public CompanyInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
        }

        /**
         * Reads id then title, matching the write order.
         */
        protected CompanyInfo(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
        }

        public static final Creator<CompanyInfo> CREATOR = new Creator<CompanyInfo>() {
            @Override
            public CompanyInfo createFromParcel(Parcel source) {
                return new CompanyInfo(source);
            }

            @Override
            public CompanyInfo[] newArray(int size) {
                return new CompanyInfo[size];
            }
        };
    }

    /**
     * Mirrors CompanyInfo field for field; the two are told apart only by the type the reader asks
     * for.
     */
    public static class ConsumeInfo implements Parcelable {
        public String id;
        public String title;

        public ConsumeInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
        }

        /**
         * Reads id then title, as written.
         */
        protected ConsumeInfo(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
        }

        public static final Creator<ConsumeInfo> CREATOR = new Creator<ConsumeInfo>() {
            @Override
            public ConsumeInfo createFromParcel(Parcel source) {
                return new ConsumeInfo(source);
            }

            @Override
            public ConsumeInfo[] newArray(int size) {
                return new ConsumeInfo[size];
            }
        };
    }

    /**
     * Zero reports that no file descriptors are embedded anywhere in this parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the branches as basic_info, trade_info, recommend_info, value_type, show_bar,
     * vip_info, feed_info and jiFenModel. The constructor and readFromParcel both consume that
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.basic_info, flags);
        dest.writeParcelable(this.trade_info, flags);
        // writeTypedList stores no class names for the elements, so the reading side must pass
        // SuggestInfo.CREATOR explicitly; for three suggestions it writes the count 3 and then
        // each entry's fields.
        dest.writeTypedList(this.recommend_info);
        dest.writeParcelable(this.value_type, flags);
        // Sits between value_type and vip_info; the readers take an int at exactly this point.
        dest.writeInt(this.show_bar);
        dest.writeParcelable(this.vip_info, flags);
        dest.writeParcelable(this.feed_info, flags);
        dest.writeParcelable(this.jiFenModel, flags);
    }

    /**
     * Refills this existing instance in writeToParcel's order, replacing every reference,
     * including with null where null was written. Nothing in this class calls it, and CREATOR
     * builds through the constructor instead.
     */
    public void readFromParcel(Parcel source){
        this.basic_info = source.readParcelable(BasicInfo.class.getClassLoader());
        this.trade_info = source.readParcelable(TradeInfo.class.getClassLoader());
        // Yields null if recommend_info was null when written, so an empty list and an absent list
        // remain distinguishable.
        this.recommend_info = source.createTypedArrayList(SuggestInfo.CREATOR);
        this.value_type = source.readParcelable(ValueType.class.getClassLoader());
        this.show_bar = source.readInt();
        this.vip_info = source.readParcelable(VipInfo.class.getClassLoader());
        this.feed_info = source.readParcelable(NewFeed.class.getClassLoader());
        this.jiFenModel = source.readParcelable(JiFenModel.class.getClassLoader());
    }

    /**
     * Entry point for CREATOR. Each nested readParcelable finds the nested type's CREATOR from the
     * class name that writeParcelable stored.
     */
    protected CustomerItemInfo(Parcel in) {
        this.basic_info = in.readParcelable(BasicInfo.class.getClassLoader());
        this.trade_info = in.readParcelable(TradeInfo.class.getClassLoader());
        this.recommend_info = in.createTypedArrayList(SuggestInfo.CREATOR);
        this.value_type = in.readParcelable(ValueType.class.getClassLoader());
        // Read at the same position as in readFromParcel above; the two readers must change
        // together.
        this.show_bar = in.readInt();
        this.vip_info = in.readParcelable(VipInfo.class.getClassLoader());
        this.feed_info = in.readParcelable(NewFeed.class.getClassLoader());
        this.jiFenModel = in.readParcelable(JiFenModel.class.getClassLoader());

    }

    /**
     * Rebuilds a CustomerItemInfo from a parcel by delegating to the protected constructor;
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<CustomerItemInfo> CREATOR = new Creator<CustomerItemInfo>() {
        @Override
        public CustomerItemInfo createFromParcel(Parcel source) {
            return new CustomerItemInfo(source);
        }

        @Override
        public CustomerItemInfo[] newArray(int size) {
            return new CustomerItemInfo[size];
        }
    };
}
