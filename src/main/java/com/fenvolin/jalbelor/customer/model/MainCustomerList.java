/*
 * Holds a customer-list payload and lets it, and each nested part, be sent through an Android
 * Parcel. Each nested class follows the same pattern: a public no-argument constructor, a
 * writeToParcel that writes its fields in a fixed order, a protected Parcel constructor that reads
 * them back in that same order, and a static CREATOR that rebuilds it. The outer class and
 * CustomerCategory nest their parts with writeParcelable, so their Parcel constructors must give a
 * class loader for each child type. StatisticsBean also defines content-based equality and a
 * matching hashCode.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.util.ArrayList;

/**
 * The annotation names ApiGsonParser as the parser for this response type.
 */
@HttpResponseParser(parser = ApiGsonParser.class)
public class MainCustomerList extends CustomerCommonModel implements Parcelable {

    /**
     * Any of these sections may be null; writeParcelable records a null and readParcelable returns
     * null for it, so a missing section stays missing after a parcel round trip.
     */
    public CustomerCategory customer_badgenum;

    public TagListMode tags_select;
    public CustomerCategoryState category_state;

    public CustomerDesc customer_customerDesc;
    public DataStatistics data_statistics;

    /**
     * One statistics entry of display strings plus an int sort. Equality and hashing ignore title,
     * so two entries that differ only in title count as the same.
     */
    public static class StatisticsBean implements Parcelable {
        public String title;
        public String num;
        public String time;
        public String perByTime;
        /**
         * The only primitive field, 0 when unset; it is parceled as an int between perByTime and
         * numBySort.
         */
        public int sort;
        public String numBySort;
        public String perBySort;
        public String descMsg;

        /**
         * Checks null, then identity, then type, and then compares field by field. Each string
         * pair goes through TextUtils.isEmpty first, so null and "" count as equal: num = null
         * against num = "" passes, while "3" against "" fails.
         */
        @Override
        public boolean equals(Object o) {
            if(o == null)
                return false;
            if(o == this)
                return true;
            if(!(o instanceof StatisticsBean))
                return false;
            StatisticsBean other = (StatisticsBean) o;
            //title 不参与比较
            if(TextUtils.isEmpty(this.descMsg)){
                if(!TextUtils.isEmpty(other.descMsg))return false;
            }else{
                if(!this.descMsg.equals(other.descMsg))return false;
            }
            if(TextUtils.isEmpty(this.num)){
                if(!TextUtils.isEmpty(other.num))return false;
            }else{
                if(!this.num.equals(other.num))return false;
            }
            if(TextUtils.isEmpty(this.time)){
                if(!TextUtils.isEmpty(other.time))return false;
            }else{
                if(!this.time.equals(other.time))return false;
            }
            if(TextUtils.isEmpty(this.perByTime)){
                if(!TextUtils.isEmpty(other.perByTime))return false;
            }else{
                if(!this.perByTime.equals(other.perByTime))return false;
            }
            if(TextUtils.isEmpty(this.numBySort)){
                if(!TextUtils.isEmpty(other.numBySort))return false;
            }else{
                if(!this.numBySort.equals(other.numBySort))return false;
            }
            if(TextUtils.isEmpty(this.perBySort)){
                if(!TextUtils.isEmpty(other.perBySort))return false;
            }else{
                if(!this.perBySort.equals(other.perBySort))return false;
            }
            if(TextUtils.isEmpty(this.descMsg)){
                if(!TextUtils.isEmpty(other.descMsg))return false;
            }else{
                if(!this.descMsg.equals(other.descMsg))return false;
            }

            // Reached only when every compared string matched; sort decides the result as a plain
            // int.
            return this.sort == other.sort;
        }

        @Override
        public int hashCode() {
            // Only sort goes through the prime multiplier. The other field hashes are just added,
            // so swapping values between, say, num and time gives the same hash. A null field adds
            // 0. Title is left out, as equals skips it.
            final int prime = 31;
            int result = 1;
            // Worked example: sort = 2 with every string null gives 31 * 1 + 2 = 33, and then
            // setting num = "1" (hash 49) gives 82. An empty string also hashes to 0, the same as
            // null, which keeps this in step with equals treating null and "" alike.
            result = prime * result + sort;
            result = result + ((num == null)? 0:num.hashCode());
            result = result + ((time == null)?0:time.hashCode());
            result = result + ((perByTime == null)?0:perByTime.hashCode());
            result = result + ((numBySort == null)?0:numBySort.hashCode());
            result = result + ((perBySort == null)?0:perBySort.hashCode());
            result = result + ((descMsg == null)?0:descMsg.hashCode());
            return result;
        }

        /**
         * Returns 0 because no file descriptors are written; the same holds for each
         * describeContents in this class.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the wire format. The Parcel constructor reads title, num, time and
            // perByTime, then the int sort, then the rest. Moving one line without the matching
            // read would shift every later value into the wrong field.
            dest.writeString(this.title);
            dest.writeString(this.num);
            dest.writeString(this.time);
            dest.writeString(this.perByTime);
            dest.writeInt(this.sort);
            dest.writeString(this.numBySort);
            dest.writeString(this.perBySort);
            dest.writeString(this.descMsg);
        }

        /**
         * Leaves every string null and sort at 0.
         */
        public StatisticsBean() {
        }

        /**
         * Protected, so outside code rebuilds entries through CREATOR.
         */
        protected StatisticsBean(Parcel in) {
            this.title = in.readString();
            this.num = in.readString();
            this.time = in.readString();
            this.perByTime = in.readString();
            this.sort = in.readInt();
            this.numBySort = in.readString();
            this.perBySort = in.readString();
            this.descMsg = in.readString();
        }

        /**
         * Android looks up this static field to rebuild entries, and DataStatistics passes it to
         * createTypedArrayList.
         */
        public static final Parcelable.Creator<StatisticsBean> CREATOR = new Parcelable.Creator<StatisticsBean>() {
            public StatisticsBean createFromParcel(Parcel source) {
                return new StatisticsBean(source);
            }

            public StatisticsBean[] newArray(int size) {
                return new StatisticsBean[size];
            }
        };
    }

    /**
     * Wraps the StatisticsBean list so it can be parceled as one nested object.
     */
    public static class DataStatistics implements Parcelable{
        public ArrayList<StatisticsBean> dataStatisticsBeanList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes the size and then each element's fields, with no class names,
            // so reading needs StatisticsBean.CREATOR. A null list is written as size -1.
            dest.writeTypedList(dataStatisticsBeanList);
        }

        public DataStatistics() {
        }

        protected DataStatistics(Parcel in) {
            // A size of -1 gives back null; an empty list comes back as a new empty ArrayList.
            this.dataStatisticsBeanList = in.createTypedArrayList(StatisticsBean.CREATOR);
        }

        public static final Parcelable.Creator<DataStatistics> CREATOR = new Parcelable.Creator<DataStatistics>() {
            public DataStatistics createFromParcel(Parcel source) {
                return new DataStatistics(source);
            }

            public DataStatistics[] newArray(int size) {
                return new DataStatistics[size];
            }
        };
    }

    /**
     * Ten int counters that default to 0 when the payload leaves them out.
     */
    public static class CustomerDesc implements Parcelable {
        public int a_point;
        public int b_point;
        public int c_point;
        public int d_point;
        public int e_point;
        public int f_point;
        public int g_point;
        public int h_point;
        public int i_point;
        public int j_point;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The ten ints go out in a_point to j_point order, and the Parcel constructor repeats
            // that order. Since all of them are ints, a swap on one side would silently exchange
            // two values rather than fail.
            dest.writeInt(this.a_point);
            dest.writeInt(this.b_point);
            dest.writeInt(this.c_point);
            dest.writeInt(this.d_point);
            dest.writeInt(this.e_point);
            dest.writeInt(this.f_point);
            dest.writeInt(this.g_point);
            dest.writeInt(this.h_point);
            dest.writeInt(this.i_point);
            dest.writeInt(this.j_point);
        }

        public CustomerDesc() {
        }

        protected CustomerDesc(Parcel in) {
            this.a_point = in.readInt();
            this.b_point = in.readInt();
            this.c_point = in.readInt();
            this.d_point = in.readInt();
            this.e_point = in.readInt();
            this.f_point = in.readInt();
            this.g_point = in.readInt();
            this.h_point = in.readInt();
            this.i_point = in.readInt();
            this.j_point = in.readInt();
        }

        public static final Parcelable.Creator<CustomerDesc> CREATOR = new Parcelable.Creator<CustomerDesc>() {
            public CustomerDesc createFromParcel(Parcel source) {
                return new CustomerDesc(source);
            }

            public CustomerDesc[] newArray(int size) {
                return new CustomerDesc[size];
            }
        };
    }

    /**
     * One CustomerProperty per category field, plus one WXGroup; any of them may be null.
     */
    public static class CustomerCategory implements Parcelable{
        public CustomerProperty developer;
        public CustomerProperty accuss;
        /**
         * "new" is a Java keyword, so the JSON key of that name is mapped onto newCustomer.
         */
        @JSONField(name = "new", alternateNames = "new")
        public CustomerProperty newCustomer;
        public CustomerProperty reback;
        public CustomerProperty lost;
        public CustomerProperty total;
        public CustomerProperty member;
        public CustomerProperty star;
        public CustomerProperty follow;
        public CustomerProperty group;
        public WXGroup wxgroup;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable stores each child's class name along with its data, so
            // readParcelable needs a class loader that can load that class. A null child
            // round-trips as null.
            dest.writeParcelable(this.developer, flags);
            dest.writeParcelable(this.accuss, flags);
            dest.writeParcelable(this.newCustomer, flags);
            dest.writeParcelable(this.reback, flags);
            dest.writeParcelable(this.lost, flags);
            dest.writeParcelable(this.total, flags);
            dest.writeParcelable(this.member, flags);
            dest.writeParcelable(this.star, flags);
            dest.writeParcelable(this.follow, flags);
            dest.writeParcelable(this.group, flags);
            dest.writeParcelable(this.wxgroup, flags);
        }

        public CustomerCategory() {
        }

        protected CustomerCategory(Parcel in) {
            this.developer = in.readParcelable(CustomerProperty.class.getClassLoader());
            this.accuss = in.readParcelable(CustomerProperty.class.getClassLoader());
            this.newCustomer = in.readParcelable(CustomerProperty.class.getClassLoader());
            this.reback = in.readParcelable(CustomerProperty.class.getClassLoader());
            this.lost = in.readParcelable(CustomerProperty.class.getClassLoader());
            this.total = in.readParcelable(CustomerProperty.class.getClassLoader());
            this.member = in.readParcelable(CustomerProperty.class.getClassLoader());
            this.star = in.readParcelable(CustomerProperty.class.getClassLoader());
            this.follow = in.readParcelable(CustomerProperty.class.getClassLoader());
            this.group = in.readParcelable(CustomerProperty.class.getClassLoader());
            // wxgroup is the one child of a different type, so it uses WXGroup's class loader. It
            // is still read last, matching writeToParcel.
            this.wxgroup = in.readParcelable(WXGroup.class.getClassLoader());
        }

        public static final Parcelable.Creator<CustomerCategory> CREATOR = new Parcelable.Creator<CustomerCategory>() {
            public CustomerCategory createFromParcel(Parcel source) {
                return new CustomerCategory(source);
            }

            public CustomerCategory[] newArray(int size) {
                return new CustomerCategory[size];
            }
        };
    }

    /**
     * Counts are held as long and the two flags as int; forward_page is optional.
     */
    public static class CustomerProperty implements Parcelable{
        public long unread_num;
        public long people_num;
        public long lost_num;
        public long add_num;
        public long repeat_num;

        public int member_state;
        public int redPoint;

        public ForwardPage forward_page;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Five longs, then two ints, then the nested page. The Parcel constructor reads the
            // same widths in the same order; reading a long where an int was written would
            // misalign every later field.
            dest.writeLong(this.unread_num);
            dest.writeLong(this.people_num);
            dest.writeLong(this.lost_num);
            dest.writeLong(this.add_num);
            dest.writeLong(this.repeat_num);
            dest.writeInt(this.member_state);
            dest.writeInt(this.redPoint);
            dest.writeParcelable(this.forward_page, flags);
        }

        public CustomerProperty() {
        }

        protected CustomerProperty(Parcel in) {
            this.unread_num = in.readLong();
            this.people_num = in.readLong();
            this.lost_num = in.readLong();
            this.add_num = in.readLong();
            this.repeat_num = in.readLong();
            this.member_state = in.readInt();
            this.redPoint = in.readInt();
            // forward_page may be null, and then it is read back as null.
            this.forward_page = in.readParcelable(ForwardPage.class.getClassLoader());
        }

        public static final Parcelable.Creator<CustomerProperty> CREATOR = new Parcelable.Creator<CustomerProperty>() {
            public CustomerProperty createFromParcel(Parcel source) {
                return new CustomerProperty(source);
            }

            public CustomerProperty[] newArray(int size) {
                return new CustomerProperty[size];
            }
        };
    }

    /**
     * A title and forwardUrl pair; either may be null, because writeString and readString carry
     * null.
     */
    public static class ForwardPage implements Parcelable{
        public String title;
        public String forwardUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.forwardUrl);
        }

        public ForwardPage() {
        }

        protected ForwardPage(Parcel in) {
            this.title = in.readString();
            this.forwardUrl = in.readString();
        }

        public static final Parcelable.Creator<ForwardPage> CREATOR = new Parcelable.Creator<ForwardPage>() {
            public ForwardPage createFromParcel(Parcel source) {
                return new ForwardPage(source);
            }

            public ForwardPage[] newArray(int size) {
                return new ForwardPage[size];
            }
        };
    }

    /**
     * people_num is a String here, unlike the long counts in CustomerProperty, so it is parceled
     * with writeString.
     */
    public static class WXGroup implements Parcelable{
        public String people_num;
        public String img;
        public String wenan;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.people_num);
            dest.writeString(this.img);
            dest.writeString(this.wenan);
        }

        public WXGroup() {
        }

        protected WXGroup(Parcel in) {
            this.people_num = in.readString();
            this.img = in.readString();
            this.wenan = in.readString();
        }

        public static final Parcelable.Creator<WXGroup> CREATOR = new Parcelable.Creator<WXGroup>() {
            public WXGroup createFromParcel(Parcel source) {
                return new WXGroup(source);
            }

            public WXGroup[] newArray(int size) {
                return new WXGroup[size];
            }
        };
    }


    public YellowSold yellow_sold;
    public DevelopCustomer developCustomer;

    /**
     * Three strings, parceled as forwardUrl, icon and name and read back in that order.
     */
    public static class DevelopCustomer implements Parcelable {
        public String forwardUrl;
        public String icon;
        public String name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.forwardUrl);
            dest.writeString(this.icon);
            dest.writeString(this.name);
        }

        public DevelopCustomer() {
        }

        protected DevelopCustomer(Parcel in) {
            this.forwardUrl = in.readString();
            this.icon = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<DevelopCustomer> CREATOR = new Parcelable.Creator<DevelopCustomer>() {
            public DevelopCustomer createFromParcel(Parcel source) {
                return new DevelopCustomer(source);
            }

            public DevelopCustomer[] newArray(int size) {
                return new DevelopCustomer[size];
            }
        };
    }

    /**
     * Two strings, written and read as forwardUrl then desc.
     */
    public static class YellowSold implements Parcelable {
        public String forwardUrl;
        public String desc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.forwardUrl);
            dest.writeString(this.desc);
        }

        public YellowSold() {
        }

        protected YellowSold(Parcel in) {
            this.forwardUrl = in.readString();
            this.desc = in.readString();
        }

        public static final Parcelable.Creator<YellowSold> CREATOR = new Parcelable.Creator<YellowSold>() {
            public YellowSold createFromParcel(Parcel source) {
                return new YellowSold(source);
            }

            public YellowSold[] newArray(int size) {
                return new YellowSold[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six sections, each with its class name, in the order the Parcel constructor reads
        // them; a null section is written as null.
        dest.writeParcelable(this.customer_badgenum, flags);
        dest.writeParcelable(this.tags_select, flags);
        dest.writeParcelable(this.category_state, flags);
        dest.writeParcelable(this.customer_customerDesc, flags);
        dest.writeParcelable(this.data_statistics, flags);
        dest.writeParcelable(this.developCustomer, flags);
    }

    public MainCustomerList() {
    }

    protected MainCustomerList(Parcel in) {
        // Each read uses the class loader of that section's own type, which also covers the
        // separately defined TagListMode and CustomerCategoryState.
        this.customer_badgenum = in.readParcelable(CustomerCategory.class.getClassLoader());
        this.tags_select = in.readParcelable(TagListMode.class.getClassLoader());
        this.category_state = in.readParcelable(CustomerCategoryState.class.getClassLoader());
        this.customer_customerDesc = in.readParcelable(CustomerDesc.class.getClassLoader());
        this.data_statistics = in.readParcelable(DataStatistics.class.getClassLoader());
        this.developCustomer = in.readParcelable(DevelopCustomer.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by name when it rebuilds a MainCustomerList from a Parcel.
     */
    public static final Parcelable.Creator<MainCustomerList> CREATOR = new Parcelable.Creator<MainCustomerList>() {
        public MainCustomerList createFromParcel(Parcel source) {
            return new MainCustomerList(source);
        }

        public MainCustomerList[] newArray(int size) {
            return new MainCustomerList[size];
        }
    };
}
