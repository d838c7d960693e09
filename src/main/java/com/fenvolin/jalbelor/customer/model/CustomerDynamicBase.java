/*
 * Models one entry of a customer's activity feed: a numeric type code, a timestamp with separate
 * date parts, button and price-setting hints, and a field for each kind of payload, each payload
 * being a nested class. Every nested payload implements Parcelable the same way. writeToParcel
 * emits its fields in a fixed order, a Parcel constructor reads them back in that same order, and
 * a static CREATOR calls that constructor. Payloads nest: CommentGoods and TagItemContent carry
 * TagInfo lists, and BuyerDynamicContent reuses NoteItemContent's write and read, then adds one
 * int.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 描述客户的一条动态信息
 */
public abstract class CustomerDynamicBase extends CustomerInfoBase implements Parcelable {
    /**
     * The type codes are not contiguous (1, a block in the 100s, a block in the 1000s, and 6506),
     * so a new code needs a value not already listed. Nothing in this class checks which code a
     * dynamic carries.
     */
    public static final int TYPE_SCAN_GOODS = 1;
    public static final int TYPE_TODAY = 100;
    public static final int TYPE_ADD_REMARK = 101;
    public static final int TYPE_SCAN_SHOP_QCARD = 102;
    public static final int TYPE_IM = 106;
    public static final int TYPE_RECEVE_COUPON = 108;
    public static final int TYPE_PRAISE_BUYER_DYNAMIC = 111;
    public static final int TYPE_PRAISE_NOTE = 113;
    public static final int TYPE_ADD_TAG = 115;
    public static final int TYPE_COLLECT_GOODS = 116;
    public static final int TYPE_ADD_GOODS_CART = 118;
    public static final int TYPE_PRAISE_TAG = 119;
    public static final int TYPE_COMMENT_GOODS = 120;
    public static final int TYPE_PRAISE_GOODS = 121;
    public static final int TYPE_CLOSE_ORDER = 1060;
    public static final int TYPE_ORDERING = 1010;
    public static final int TYPE_PAY_ORDER = 1020;
    public static final int TYPE_APPLY_REFUND = 1101;
    public static final int TYPE_SCAN_PROMOTE = 6506;


    public String id;
    public String buyer_id; //买家id
    public String seller_id;
    public String from;
    public int dt;  //动态类型
    public long feed_time;  //时间戳
    public String buttonStr; //底部按钮内容
    public String forwardUrl; //链接
    public int showSetPrice;//是否显示免拍价按钮
    public int isSetPrice;//是否显示免拍价按钮是否可以点
    public String setPriceDesc;//免拍价按钮文案
    public Behaviour behaviour; //点赞之类的行为信息
    public ArrayList<TagItemContent> addTag;  //打标签信息
    public GoodsItem praiseGoods;  //点赞商品
    /**
     * ordering, payOrder and applyRefund are separate lists of the same OrderItemContent type, and
     * orderContent holds a single one, so the same shape can appear in four places.
     */
    public ArrayList<OrderItemContent> ordering;  //拍下未支付
    public ArrayList<OrderItemContent> payOrder;  //支付订单
    public ArrayList<OrderItemContent> applyRefund;  //申请退款
    public CommentGoods commentGoods; //评价商品
    public NoteItemContent note; //点赞便签
    public TagItemContent tag;  //点赞标签
    public OrderItemContent orderContent;  //关闭订单
    public BuyerDynamicContent buyerDynamicContent;  //移动版客户说
    public GroupContent groupContent; //拼团信息
    public CouponContent coupon; //代金券信息
    /**
     * These date and time parts are strings kept alongside feed_time. Nothing here derives one
     * from the other, so they can disagree if they are set separately.
     */
    public String y;//年
    public String m;
    public String d;
    public String HH;
    public String mm;
    public String download_url; //下载url
    public RemarkContent remark; //备注信息
    public ScanPromoteContent scanPromoteContent; //扫码推广信息

    //点赞信息
    public static class Behaviour implements Parcelable {

        /**
         * The whole Behaviour payload is this one string, so its parcel form is a single
         * writeString/readString pair.
         */
        public String dynamic;

        public Behaviour() {
        }

        protected Behaviour(Parcel in) {

            dynamic = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int i) {

            dest.writeString(dynamic);

        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Behaviour> CREATOR = new Creator<Behaviour>() {
            @Override
            public Behaviour createFromParcel(Parcel in) {
                return new Behaviour(in);
            }

            @Override
            public Behaviour[] newArray(int size) {
                return new Behaviour[size];
            }
        };
    }

    //商品信息
    public static class GoodsItem implements Parcelable {
        /**
         * The CREATOR is declared before the fields. Its position does not matter, because
         * createFromParcel runs only when a parcel is read.
         */
        public static final Parcelable.Creator<GoodsItem> CREATOR = new Parcelable.Creator<GoodsItem>() {
            @Override
            public GoodsItem createFromParcel(Parcel in) {
                return new GoodsItem(in);
            }

            @Override
            public GoodsItem[] newArray(int size) {
                return new GoodsItem[size];
            }
        };
        /**
         * GoodsItem is shared across several activity kinds, so a given use fills only some
         * fields. Unset strings and lists parcel as null, and unset ints as 0.
         */
        public String id;
        public String title;
        public String price;//拍下商品：价格信息
        public ArrayList<String> imgList;//打标签：图片url
        //拍下商品
        public String sku;
        public String img_url;
        public String item_name;
        public int num;//拍下件数
        //评价
        public String order_comment;
        public int star_desc;
        // 申请退款不同原因
        public String reason;
        public int requestContent;

        public GoodsItem() {
        }

        /**
         * Reads twelve values in writeToParcel's order. imgList sits between price and sku, so
         * moving it on one side only would make sku read list bytes.
         */
        protected GoodsItem(Parcel in) {
            id = in.readString();
            title = in.readString();
            price = in.readString();
            imgList = in.createStringArrayList();
            sku = in.readString();
            img_url = in.readString();
            item_name = in.readString();
            num = in.readInt();
            order_comment = in.readString();
            star_desc = in.readInt();
            reason = in.readString();
            requestContent = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(price);
            dest.writeStringList(imgList);
            dest.writeString(sku);
            dest.writeString(img_url);
            dest.writeString(item_name);
            dest.writeInt(num);
            dest.writeString(order_comment);
            dest.writeInt(star_desc);
            dest.writeString(reason);
            dest.writeInt(requestContent);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
    public static class CommentGoods implements Parcelable{
        private static final long serialVersionUID = 5876250107205147906L;

        public String id;
        public String itemImg;
        public String score;
        public ArrayList<TagInfo> tagList;
        public String itemId;
        public String comment;
        public String orderId;
        public String url;
        public String price;
        public String title;
        public ArrayList<String> imgList;

        public CommentGoods(){
        }

        /**
         * tagList is rebuilt through TagInfo.CREATOR, which must read what writeTypedList stored
         * for each TagInfo; a null list reads back as null.
         */
        protected CommentGoods(Parcel in) {
            id = in.readString();
            itemImg = in.readString();
            score = in.readString();
            tagList = in.createTypedArrayList(TagInfo.CREATOR);
            itemId = in.readString();
            comment = in.readString();
            orderId = in.readString();
            url = in.readString();
            price = in.readString();
            title = in.readString();
            imgList = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(itemImg);
            dest.writeString(score);
            dest.writeTypedList(tagList);
            dest.writeString(itemId);
            dest.writeString(comment);
            dest.writeString(orderId);
            dest.writeString(url);
            dest.writeString(price);
            dest.writeString(title);
            dest.writeStringList(imgList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public final static Creator<CommentGoods> CREATOR = new Creator<CommentGoods>() {
            public CommentGoods createFromParcel(Parcel source) {
                return new CommentGoods(source);
            }

            public CommentGoods[] newArray(int size) {
                return new CommentGoods[size];
            }
        };
    }
    //订单信息
    public static class OrderItemContent implements Parcelable {
        public static final Parcelable.Creator<OrderItemContent> CREATOR = new Parcelable.Creator<OrderItemContent>() {
            @Override
            public OrderItemContent createFromParcel(Parcel in) {
                return new OrderItemContent(in);
            }

            @Override
            public OrderItemContent[] newArray(int size) {
                return new OrderItemContent[size];
            }
        };
        public String id;
        /**
         * quality is a long and travels through writeLong/readLong as a pair. Reading it as an int
         * would take 4 of its 8 bytes and misalign everything after it.
         */
        public long quality;
        public String price;
        public ArrayList<String> titleList;
        public ArrayList<String> imgList;
        public int requestContent;

        public OrderItemContent() {
        }

        protected OrderItemContent(Parcel in) {
            id = in.readString();
            quality = in.readLong();
            price = in.readString();
            titleList = in.createStringArrayList();
            imgList = in.createStringArrayList();
            requestContent = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeLong(quality);
            dest.writeString(price);
            dest.writeStringList(titleList);
            dest.writeStringList(imgList);
            dest.writeInt(requestContent);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Parent of BuyerDynamicContent. Any field added here also changes that subclass's parcel
     * layout, where bhvType follows these fields.
     */
    public static class NoteItemContent implements Parcelable {
        public static final Parcelable.Creator<NoteItemContent> CREATOR = new Parcelable.Creator<NoteItemContent>() {
            @Override
            public NoteItemContent createFromParcel(Parcel in) {
                return new NoteItemContent(in);
            }

            @Override
            public NoteItemContent[] newArray(int size) {
                return new NoteItemContent[size];
            }
        };
        public String id;
        public String url;
        public String title;
        public ArrayList<String> imgList;
        public int requestContent;

        public NoteItemContent() {
        }

        /**
         * writeToParcel appears before the constructor here, but both use the same sequence: id,
         * url, title, imgList, requestContent.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(url);
            dest.writeString(title);
            dest.writeStringList(imgList);
            dest.writeInt(requestContent);
        }

        /**
         * Protected so that BuyerDynamicContent can chain to it with super(in).
         */
        protected NoteItemContent(Parcel in) {
            id = in.readString();
            url = in.readString();
            title = in.readString();
            imgList = in.createStringArrayList();
            requestContent = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class TagItemContent implements Parcelable {
        public static final Parcelable.Creator<TagItemContent> CREATOR = new Parcelable.Creator<TagItemContent>() {
            @Override
            public TagItemContent createFromParcel(Parcel in) {
                return new TagItemContent(in);
            }

            @Override
            public TagItemContent[] newArray(int size) {
                return new TagItemContent[size];
            }
        };
        public String url;
        public ArrayList<TagInfo> tagList;

        public TagItemContent() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeTypedList(tagList);
        }

        /**
         * Reads two values, url and then the typed TagInfo list, matching writeToParcel.
         */
        protected TagItemContent(Parcel in) {
            url = in.readString();
            tagList = in.createTypedArrayList(TagInfo.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    //移动版客户说
    public static class BuyerDynamicContent extends CustomerDynamicBase.NoteItemContent implements Parcelable {

        /**
         * Appended after the inherited fields, so a parcel holds id, url, title, imgList and
         * requestContent, then bhvType.
         */
        public int bhvType;//客户说类型

        /**
         * This CREATOR hides NoteItemContent.CREATOR, so reading through it yields the subclass
         * with bhvType filled. Reading the same bytes through the parent's CREATOR would build a
         * plain NoteItemContent and stop before bhvType.
         */
        public static final Parcelable.Creator<BuyerDynamicContent> CREATOR = new Parcelable.Creator<BuyerDynamicContent>() {
            @Override
            public BuyerDynamicContent createFromParcel(Parcel in) {
                return new BuyerDynamicContent(in);
            }

            @Override
            public BuyerDynamicContent[] newArray(int size) {
                return new BuyerDynamicContent[size];
            }
        };

        public BuyerDynamicContent() {
        }

        /**
         * The parent constructor runs first, so the five inherited values are consumed before
         * bhvType.
         */
        protected BuyerDynamicContent(Parcel in) {
            super(in);
            bhvType = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parent fields go first, matching the constructor's super(in) call.
            super.writeToParcel(dest, flags);
            dest.writeInt(bhvType);
        }

    }

    //扫码推广信息
    public static class ScanPromoteContent implements Parcelable {
        public static final Parcelable.Creator<ScanPromoteContent> CREATOR = new Parcelable.Creator<ScanPromoteContent>() {
            @Override
            public ScanPromoteContent createFromParcel(Parcel in) {
                return new ScanPromoteContent(in);
            }

            @Override
            public ScanPromoteContent[] newArray(int size) {
                return new ScanPromoteContent[size];
            }
        };
        public String img;
        public String name;
        public String forwardUrl;
        public int requestContent;

        public ScanPromoteContent() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img);
            dest.writeString(name);
            dest.writeString(forwardUrl);
            dest.writeInt(requestContent);
        }

        /**
         * Repeats the constructor's four reads to refill an existing instance. Both must follow
         * writeToParcel's order: img, name, forwardUrl, requestContent.
         */
        public void readFromParcel(Parcel source) {
            img = source.readString();
            name = source.readString();
            forwardUrl = source.readString();
            requestContent = source.readInt();
        }

        protected ScanPromoteContent(Parcel in) {
            img = in.readString();
            name = in.readString();
            forwardUrl = in.readString();
            requestContent = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }


    //拼团信息
    public static class GroupContent implements Parcelable {
        public static final Parcelable.Creator<GroupContent> CREATOR = new Parcelable.Creator<GroupContent>() {
            @Override
            public GroupContent createFromParcel(Parcel in) {
                return new GroupContent(in);
            }

            @Override
            public GroupContent[] newArray(int size) {
                return new GroupContent[size];
            }
        };
        public String id;
        public long memberNum;//参团人数
        public long topicNum;//讨论人数
        public String title;
        public String url;
        public ArrayList<String> imgList;

        public GroupContent() {
        }

        /**
         * The parcel order is id, topicNum, title, url, memberNum, imgList, which differs from the
         * declaration order, and the constructor follows it. If only one side were reordered,
         * memberNum 5 and topicNum 12 would come back exchanged.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeLong(topicNum);
            dest.writeString(title);
            dest.writeString(url);
            dest.writeLong(memberNum);
            dest.writeStringList(imgList);
        }

        protected GroupContent(Parcel in) {
            id = in.readString();
            topicNum = in.readLong();
            title = in.readString();
            url = in.readString();
            memberNum = in.readLong();
            imgList = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    //优惠券信息
    public static class CouponContent implements Parcelable {
        public static final Parcelable.Creator<CouponContent> CREATOR = new Parcelable.Creator<CouponContent>() {
            @Override
            public CouponContent createFromParcel(Parcel in) {
                return new CouponContent(in);
            }

            @Override
            public CouponContent[] newArray(int size) {
                return new CouponContent[size];
            }
        };
        public String id;
        public String couponRule;
        public String couponRange;
        public String price;
        public String maxReduce;

        public CouponContent() {
        }


        /**
         * All five values are strings, so a mismatched order would not fail at read time but would
         * silently swap values, for example price and maxReduce.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(couponRule);
            dest.writeString(couponRange);
            dest.writeString(price);
            dest.writeString(maxReduce);
        }

        /**
         * Refills this instance with the same five reads as the constructor, in the same order.
         */
        public void readFromParcel(Parcel source) {
            id = source.readString();
            couponRule = source.readString();
            couponRange = source.readString();
            price = source.readString();
            maxReduce = source.readString();
        }

        protected CouponContent(Parcel in) {
            id = in.readString();
            couponRule = in.readString();
            couponRange = in.readString();
            price = in.readString();
            maxReduce = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
    //备注信息
    public static class RemarkContent implements Parcelable {

        public static final Parcelable.Creator<RemarkContent> CREATOR = new Parcelable.Creator<RemarkContent>() {
            public RemarkContent createFromParcel(Parcel source) {
                return new RemarkContent(source);
            }

            public RemarkContent[] newArray(int size) {
                return new RemarkContent[size];
            }
        };
        public ArrayList<String> imgs;
        public String remark;

        public RemarkContent() {
        }

        /**
         * imgs is read before remark, the reverse of their declaration, because writeToParcel
         * writes the list first.
         */
        protected RemarkContent(Parcel in) {
            imgs = in.createStringArrayList();
            remark = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(imgs);
            dest.writeString(remark);
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }

}
