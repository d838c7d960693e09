/*
 * Carries one shop item through the app as an Android Parcelable. It is a bag of mostly string
 * fields with getters and setters, plus nested Parcelable types: the item's categories
 * (GoodsCategory, itself a tree through child_cate), its buyers (Buyers holding Buyer entries) and
 * its discount window (DiscountInfo). Each type's writeToParcel and its Parcel constructor must
 * touch the same fields in the same order, because a Parcel is read back by position and carries
 * no field names. Items compare and hash by itemID alone, so lists and sets treat two instances
 * with the same ID as the same item.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.shop.management.model.ProxyLinkShareUrl;

import java.util.List;

public class Goods implements Parcelable {

    private static final long serialVersionUID = -5416675979478979280L;

    /**
     * Allowed values for selectStatus. Nothing in this class checks them: setSelectStatus stores
     * any int, and a fresh instance starts at 0, which is SELECT_STATUS_NO.
     */
    public static final int SELECT_STATUS_NO = 0;
    public static final int SELECT_STATUS_SELECTED = 1;
    public static final int SELECT_STATUS_DISABLED = 2;

    private String img;
    private String src_img;         // 宝贝原图
    private String price;           // 原价
    private String discount;        // 折扣
    private String hasPrice;        // 现价
    private String itemName;        // 宝贝名称
    private String itemID;          // 宝贝ID
    private String h5url;           // 移动端地址
    private String stock;           // 库存
    private String isTop;           // 是否置顶
    private String sold;            // 销量
    private String edittime;        // 最后更新时间
    private String addtime;         // 创建时间
    private String isEditorChoice;  // 编辑推荐
    private String priceKill;       // 秒杀
    private int is_hot;             // 热卖标签
    private String status;          // 宝贝状态
    /**
     * Still written and read in the parcel, between collectCount and is_fx. Removing it means
     * removing both calls together; otherwise every later field shifts.
     */
    @Deprecated
    private String a_time;
    private String supply_h5url;    // 获取商品h5地址
    private String collectCount;
    private String turnover;        // 成交量
    private String conversion_rate; // 转化率
    private String re_purchase_rate;// 复购率
    private String commission;      // 佣金

    private String merchant_code;	// 商家编码
    /**
     * May be null. writeTypedList records a null list as a marker and createTypedArrayList turns
     * it back into null, so a missing list is not replaced by an empty one on the way through.
     */
    private List<GoodsCategory> cates;	    // 所属分组

    private String is_fx;           //是否是供应商商品

    private String fx_fee_rate;     //类目佣金比例

    /**
     * Unlike the other nested values, this one goes through writeSerializable and
     * readSerializable. ProxyLinkShareUrl therefore has to stay Serializable for writeToParcel to
     * compile and for the cast on read to hold.
     */
    private ProxyLinkShareUrl proxy_link_shareurl; // 带分销信息地址

    private int is_private_item; // 是否是专供品

    private String is_seckill; // 是否是秒杀商品

    /**
     * Holds one of the SELECT_STATUS_* values. It is written to the parcel like the data fields,
     * so a copy rebuilt from a Parcel keeps its selection.
     */
    private int selectStatus;

    /**
     * This object and discount_info are written with writeParcelable and read back with their own
     * class loader. Either may be null without breaking the fields that follow it.
     */
    private Buyers buyers;

    private int is_certification_invalid_item; // 商品是否已失效

    private DiscountInfo discount_info;

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }


    public String getIs_fx() {
        return is_fx;
    }

    public void setIs_fx(String is_fx) {
        this.is_fx = is_fx;
    }

    public String getSupply_h5url() {
        return supply_h5url;
    }

    public void setSupply_h5url(String supply_h5url) {
        this.supply_h5url = supply_h5url;
    }

    @Deprecated
    public String getA_time() {
        return a_time;
    }

    @Deprecated
    public void setA_time(String a_time) {
        this.a_time = a_time;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getEdittime() {
        return edittime;
    }

    public void setEdittime(String edittime) {
        this.edittime = edittime;
    }

    public String getHasPrice() {
        return hasPrice;
    }

    public void setHasPrice(String hasPrice) {
        this.hasPrice = hasPrice;
    }

    public String getSrc_img() {
        return src_img;
    }

    public void setSrc_img(String src_img) {
        this.src_img = src_img;
    }

    public String getFx_fee_rate() {
        return fx_fee_rate;
    }

    public void setFx_fee_rate(String fx_fee_rate) {
        this.fx_fee_rate = fx_fee_rate;
    }

    public String getMerchant_code() {
        return merchant_code;
    }

    public void setMerchant_code(String merchant_code) {
        this.merchant_code = merchant_code;
    }

    public List<GoodsCategory> getCates() {
        return cates;
    }

    public void setCates(List<GoodsCategory> cates) {
        this.cates = cates;
    }

    public String getIs_seckill() {
        return is_seckill;
    }

    public void setIs_seckill(String is_seckill) {
        this.is_seckill = is_seckill;
    }

    public String getIsEditorChoice() {
        return isEditorChoice;
    }

    public void setIsEditorChoice(String isEditorChoice) {
        this.isEditorChoice = isEditorChoice;
    }

    public String getPriceKill() {
        return priceKill;
    }

    public void setPriceKill(String priceKill) {
        this.priceKill = priceKill;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Equality is by itemID only. A non-Goods or null argument gives false, the same reference
     * gives true, and otherwise both IDs must be non-null and equal. Two distinct instances with
     * null itemID are therefore never equal, e.g. new Goods().equals(new Goods()) is false.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Goods)) return false;

        Goods g = (Goods)o;
        // The cast follows the instanceof check, so it cannot throw. If g.getItemID() is null,
        // String.equals simply returns false.
        return this == o || (itemID != null && itemID.equals(g.getItemID()));
    }

    /**
     * Matches equals: equal items share a non-null itemID and so the same hash. Every item with a
     * null itemID hashes to 0, which is allowed because such items are never equal to one another.
     */
    @Override
    public int hashCode() {
        return itemID != null ? itemID.hashCode() : 0;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public ProxyLinkShareUrl getProxy_link_shareurl() {
        return proxy_link_shareurl;
    }

    public void setProxy_link_shareurl(ProxyLinkShareUrl proxy_link_shareurl) {
        this.proxy_link_shareurl = proxy_link_shareurl;
    }

    public int getIs_private_item() {
        return is_private_item;
    }

    public void setIs_private_item(int is_private_item) {
        this.is_private_item = is_private_item;
    }

    public int getIs_point_price() {
        return is_point_price;
    }

    public void setIs_point_price(int is_point_price) {
        this.is_point_price = is_point_price;
    }

    /**
     * Declared here, after its accessors, but parceled with the other ints right after
     * is_private_item.
     */
    private int is_point_price;

    /**
     * A category (group) an item belongs to, which also carries shop display fields. child_cate
     * nests second-level categories of the same type, so one category parcel can hold a whole
     * subtree.
     */
    public static class GoodsCategory implements Parcelable {

        private static final long serialVersionUID = 3003099050135356360L;

        private String cate_id;         // 分组ID
        private String cate_name;       // 分组名称
        private String sort_num;        // 分组排序
        private String add_time;        // 创建时间
        private String cate_item_num;   // 分组内的宝贝个数
        private boolean selected;       // 是否被选中
        private String listUrl;         // 店铺页面地址
        private String shopLogo;        // 店铺LOGO
        private String shopName;        // 店铺名称
        private String description;     // 店铺介绍

        private int parent_id;
        private List<GoodsCategory> child_cate; // 该标签的二级标签
        private String parent_cate_name; // 父级标签名字

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getListUrl() {
            return listUrl;
        }

        public void setListUrl(String listUrl) {
            this.listUrl = listUrl;
        }

        /**
         * Replaces a null cate_id with "" and stores it, so this getter never returns null and it
         * changes the object. After one call, writeToParcel writes the empty string where it would
         * have written null.
         */
        public String getCate_id() {
            if(this.cate_id == null) {
                this.cate_id = "";
            }
            return cate_id;
        }
        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }
        public String getCate_name() {
            return cate_name;
        }
        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }
        public String getSort_num() {
            return sort_num;
        }
        public void setSort_num(String sort_num) {
            this.sort_num = sort_num;
        }
        public String getAdd_time() {
            return add_time;
        }
        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
        public String getCate_item_num() {
            return cate_item_num;
        }
        public void setCate_item_num(String cate_item_num) {
            this.cate_item_num = cate_item_num;
        }

        public boolean isSelected() {
            return selected;
        }
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public List<GoodsCategory> getChild_cate() {
            return child_cate;
        }

        public void setChild_cate(List<GoodsCategory> child_cate) {
            this.child_cate = child_cate;
        }

        public String getParent_cate_name() {
            return parent_cate_name;
        }

        public void setParent_cate_name(String parent_cate_name) {
            this.parent_cate_name = parent_cate_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in a fixed order that the Parcel constructor reads back one to one.
         * The boolean becomes a byte, 1 or 0, and child_cate is written recursively through each
         * child's own writeToParcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cate_id);
            dest.writeString(this.cate_name);
            dest.writeString(this.sort_num);
            dest.writeString(this.add_time);
            dest.writeString(this.cate_item_num);
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            dest.writeString(this.listUrl);
            dest.writeString(this.shopLogo);
            dest.writeString(this.shopName);
            dest.writeString(this.description);
            dest.writeInt(this.parent_id);
            dest.writeTypedList(this.child_cate);
            dest.writeString(this.parent_cate_name);
        }

        public GoodsCategory() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote. Any nonzero byte counts as selected.
         * child_cate is rebuilt through CREATOR, recursing once per nesting level, and comes back
         * null if it was written as null.
         */
        protected GoodsCategory(Parcel in) {
            this.cate_id = in.readString();
            this.cate_name = in.readString();
            this.sort_num = in.readString();
            this.add_time = in.readString();
            this.cate_item_num = in.readString();
            this.selected = in.readByte() != 0;
            this.listUrl = in.readString();
            this.shopLogo = in.readString();
            this.shopName = in.readString();
            this.description = in.readString();
            this.parent_id = in.readInt();
            this.child_cate = in.createTypedArrayList(GoodsCategory.CREATOR);
            this.parent_cate_name = in.readString();
        }

        /**
         * Used by Parcel when a GoodsCategory is read on its own, and by createTypedArrayList for
         * both child_cate and Goods.cates.
         */
        public static final Parcelable.Creator<GoodsCategory> CREATOR = new Parcelable.Creator<GoodsCategory>() {
            @Override
            public GoodsCategory createFromParcel(Parcel source) {
                return new GoodsCategory(source);
            }

            @Override
            public GoodsCategory[] newArray(int size) {
                return new GoodsCategory[size];
            }
        };
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getRe_purchase_rate() {
        return re_purchase_rate;
    }

    public void setRe_purchase_rate(String re_purchase_rate) {
        this.re_purchase_rate = re_purchase_rate;
    }

    public String getConversion_rate() {
        return conversion_rate;
    }

    public void setConversion_rate(String conversion_rate) {
        this.conversion_rate = conversion_rate;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }


    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public Buyers getBuyers() {
        return buyers;
    }

    public void setBuyers(Buyers buyers) {
        this.buyers = buyers;
    }

    public int getIs_certification_invalid_item() {
        return is_certification_invalid_item;
    }

    public void setIs_certification_invalid_item(int is_certification_invalid_item) {
        this.is_certification_invalid_item = is_certification_invalid_item;
    }

    /**
     * Returns 0 because no field holds a file descriptor; the nested types do the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every instance field, in an order that differs from declaration order, and the Parcel
     * constructor must read them in this exact order. Strings and ints go in directly, cates as a
     * typed list, proxy_link_shareurl by Java serialization, and buyers and discount_info as
     * Parcelables tagged with their class names. A new field has to go in at the same position in
     * both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.src_img);
        dest.writeString(this.price);
        dest.writeString(this.itemName);
        dest.writeString(this.itemID);
        dest.writeString(this.h5url);
        dest.writeString(this.stock);
        dest.writeString(this.isTop);
        dest.writeString(this.sold);
        dest.writeString(this.addtime);
        dest.writeString(this.edittime);
        dest.writeString(this.hasPrice);
        dest.writeString(this.fx_fee_rate);
        dest.writeString(this.is_seckill);
        dest.writeString(this.isEditorChoice);
        dest.writeString(this.priceKill);
        dest.writeString(this.discount);
        dest.writeString(this.merchant_code);
        dest.writeString(this.status);
        dest.writeTypedList(this.cates);
        dest.writeString(this.collectCount);
        dest.writeString(this.a_time);
        dest.writeString(this.is_fx);
        dest.writeString(this.supply_h5url);
        dest.writeInt(this.selectStatus);
        dest.writeSerializable(this.proxy_link_shareurl);
        dest.writeInt(this.is_private_item);
        dest.writeInt(this.is_point_price);
        dest.writeInt(this.is_hot);
        dest.writeString(this.re_purchase_rate);
        dest.writeString(this.conversion_rate);
        dest.writeString(this.commission);
        dest.writeParcelable(this.buyers, flags);
        dest.writeInt(this.is_certification_invalid_item);
        dest.writeString(this.turnover);
        dest.writeParcelable(this.discount_info, flags);
    }

    public Goods() {
    }

    /**
     * Mirror of writeToParcel, and every read must match the write at the same position. One
     * mismatched read, such as readInt where a string was written, shifts all later fields.
     */
    protected Goods(Parcel in) {
        this.img = in.readString();
        this.src_img = in.readString();
        this.price = in.readString();
        this.itemName = in.readString();
        this.itemID = in.readString();
        this.h5url = in.readString();
        this.stock = in.readString();
        this.isTop = in.readString();
        this.sold = in.readString();
        this.addtime = in.readString();
        this.edittime = in.readString();
        this.hasPrice = in.readString();
        this.fx_fee_rate = in.readString();
        this.is_seckill = in.readString();
        this.isEditorChoice = in.readString();
        this.priceKill = in.readString();
        this.discount = in.readString();
        this.merchant_code = in.readString();
        this.status = in.readString();
        this.cates = in.createTypedArrayList(GoodsCategory.CREATOR);
        this.collectCount = in.readString();
        this.a_time = in.readString();
        this.is_fx = in.readString();
        this.supply_h5url = in.readString();
        this.selectStatus = in.readInt();
        // readSerializable returns a Serializable, so a cast is needed. The cast holds because
        // only a ProxyLinkShareUrl, or null, is written at this position.
        this.proxy_link_shareurl = (ProxyLinkShareUrl) in.readSerializable();
        this.is_private_item = in.readInt();
        this.is_point_price = in.readInt();
        this.is_hot = in.readInt();
        this.re_purchase_rate = in.readString();
        this.conversion_rate = in.readString();
        this.commission = in.readString();
        // The class loader lets Parcel find the Buyers class named in the stream; the same is done
        // for DiscountInfo at the end.
        this.buyers = in.readParcelable(Buyers.class.getClassLoader());
        this.is_certification_invalid_item = in.readInt();
        this.turnover = in.readString();
        this.discount_info = in.readParcelable(DiscountInfo.class.getClassLoader());
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor, and newArray supplies a
     * typed array of the requested size for bulk reads.
     */
    public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel source) {
            return new Goods(source);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };

    public DiscountInfo getDiscount_info() {
        return discount_info;
    }

    public void setDiscount_info(DiscountInfo discount_info) {
        this.discount_info = discount_info;
    }

    /**
     * Discount window for an item: start_time and end_time are longs, the rest are strings, and
     * all are public fields with no accessors.
     */
    public static class DiscountInfo implements Parcelable {
        public long start_time;
        public long end_time;
        public String discount;
        public String price;
        public String is_editor_choice;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.discount);
            dest.writeString(this.price);
            dest.writeLong(this.start_time);
            dest.writeLong(this.end_time);
            dest.writeString(this.is_editor_choice);
        }

        public DiscountInfo() {
        }

        protected DiscountInfo(Parcel in) {

            this.discount = in.readString();
            this.price = in.readString();
            this.start_time =  in.readLong();
            this.end_time =  in.readLong();
            this.is_editor_choice = in.readString();
        }

        public static final Creator<DiscountInfo> CREATOR = new Creator<DiscountInfo>() {
            @Override
            public DiscountInfo createFromParcel(Parcel source) {
                return new DiscountInfo(source);
            }

            @Override
            public DiscountInfo[] newArray(int size) {
                return new DiscountInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * A buyer count together with a list of buyer entries. total is stored on its own and is not
     * derived from list.size(), so the two can differ, e.g. total 120 with a list of 5.
     */
    public static class Buyers implements  Parcelable {

        private int total;
        private List<Buyer> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<Buyer> getList() {
            return list;
        }

        public void setList(List<Buyer> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // total goes first, then the typed list. The constructor reads them in the same order
            // and rebuilds the list through Buyer.CREATOR.
            dest.writeInt(this.total);
            dest.writeTypedList(this.list);
        }

        public Buyers() {
        }

        protected Buyers(Parcel in) {
            this.total = in.readInt();
            this.list = in.createTypedArrayList(Buyer.CREATOR);
        }

        public static final Parcelable.Creator<Buyers> CREATOR = new Parcelable.Creator<Buyers>() {
            @Override
            public Buyers createFromParcel(Parcel source) { return new Buyers(source); }

            @Override
            public Buyers[] newArray(int size) {
                return new Buyers[size];
            }
        };
    }

    /**
     * One buyer entry with headimg and buyerid strings, parceled in declaration order.
     */
    public static class Buyer implements  Parcelable {
        private String headimg;
        private String buyerid;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getBuyerid() {
            return buyerid;
        }

        public void setBuyerid(String buyerid) {
            this.buyerid = buyerid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.headimg);
            dest.writeString(this.buyerid);
        }

        public Buyer() {
        }

        protected Buyer(Parcel in) {
            this.headimg = in.readString();
            this.buyerid = in.readString();
        }

        public static final Parcelable.Creator<Buyer> CREATOR = new Parcelable.Creator<Buyer>() {
            @Override
            public Buyer createFromParcel(Parcel source) { return new Buyer(source); }

            @Override
            public Buyer[] newArray(int size) {
                return new Buyer[size];
            }
        };
    }
}
