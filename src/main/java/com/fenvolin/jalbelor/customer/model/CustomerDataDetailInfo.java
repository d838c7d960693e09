/*
 * Models customer statistics for display as a tree of Parcelable objects. The root holds a list of
 * DataDetail chart blocks and a list of OverAllDataItem summary items. Each DataDetail holds Chart
 * entries, PieChartData slices and Tab buttons; each Chart holds Daily series, and each Daily
 * holds DailyData points. Every class writes its fields and reads them back in one fixed order.
 * Nested lists go through writeTypedList and createTypedArrayList with the element type's CREATOR,
 * so parcelling the root writes and rebuilds the whole tree recursively.
 */
package com.fenvolin.jalbelor.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 客户详细数据统计信息
 */
public class CustomerDataDetailInfo implements Parcelable {
    /**
     * A null list survives the Parcel round trip as null, because writeTypedList marks a null list
     * and createTypedArrayList returns null for that mark. An empty list comes back as an empty
     * list.
     */
    public ArrayList<DataDetail> lineChartList;
    public String startDate;
    public String endDate;
    public String message;
    public ArrayList<OverAllDataItem> overallData;

    /**
     * Leaves every field null.
     */
    public CustomerDataDetailInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is list, three strings, list; the Parcel constructor reads the same
        // sequence. Each list element is written through its own writeToParcel.
        dest.writeTypedList(this.lineChartList);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.message);
        dest.writeTypedList(this.overallData);
    }

    protected CustomerDataDetailInfo(Parcel in) {
        // Each list must be read with the CREATOR of its own element type. A different creator
        // would consume the wrong number of values and misread every field that follows.
        this.lineChartList = in.createTypedArrayList(DataDetail.CREATOR);
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.message = in.readString();
        this.overallData = in.createTypedArrayList(OverAllDataItem.CREATOR);
    }

    /**
     * Rebuilds the root, and through it the whole tree; newArray only allocates null slots.
     */
    public static final Parcelable.Creator<CustomerDataDetailInfo> CREATOR = new Parcelable.Creator<CustomerDataDetailInfo>() {
        @Override
        public CustomerDataDetailInfo createFromParcel(Parcel parcel) {
            return new CustomerDataDetailInfo(parcel);
        }

        @Override
        public CustomerDataDetailInfo[] newArray(int size) {
            return new CustomerDataDetailInfo[size];
        }
    };

    /**
     * 折线图下的切换按钮
     */
    public static class Tab implements Parcelable {
        /**
         * As a primitive int, id is 0 when never set and cannot be null.
         */
        public int id;
        public String name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes an int, then a string; the Parcel constructor reads them back in that order.
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        public Tab() {
        }

        protected Tab(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<Tab> CREATOR = new Parcelable.Creator<Tab>() {
            @Override
            public Tab createFromParcel(Parcel parcel) {
                return new Tab(parcel);
            }

            @Override
            public Tab[] newArray(int size) {
                return new Tab[size];
            }
        };
    }

    /**
     * 一个图表的详细信息
     */
    public static class DataDetail implements Parcelable {
        public String id;
        public String title;   //折线图标题
        public ArrayList<Chart> charts;    //该折线图的折线数据
        public String guide;   //折线图标题下的描述
        public ArrayList<PieChartData> pieChartDataList;  //分布图的数据
        public ArrayList<Tab> channelDataList;   //折线图下的类似TAB的切换按钮
        public String total;   //该折线图标未切换前的默认图标
        public String per;     //同上


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes eight values, with three typed lists interleaved among the strings. The Parcel
         * constructor must follow the same sequence exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeTypedList(this.charts);
            dest.writeString(this.guide);
            dest.writeTypedList(this.pieChartDataList);
            dest.writeTypedList(this.channelDataList);
            dest.writeString(this.total);
            dest.writeString(this.per);
        }

        public DataDetail() {
        }

        /**
         * The three lists are rebuilt with Chart.CREATOR, PieChartData.CREATOR and Tab.CREATOR
         * respectively. Swapping any of them would throw the rest of the stream out of step.
         */
        protected DataDetail(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.charts = in.createTypedArrayList(Chart.CREATOR);
            this.guide = in.readString();
            this.pieChartDataList = in.createTypedArrayList(PieChartData.CREATOR);
            this.channelDataList = in.createTypedArrayList(Tab.CREATOR);
            this.total = in.readString();
            this.per = in.readString();
        }

        public static final Parcelable.Creator<DataDetail> CREATOR = new Parcelable.Creator<DataDetail>() {
            @Override
            public DataDetail createFromParcel(Parcel parcel) {
                return new DataDetail(parcel);
            }

            @Override
            public DataDetail[] newArray(int size) {
                return new DataDetail[size];
            }
        };
    }

    /**
     * Holds a chart's date range, count and axis bounds as strings, with its series kept in
     * dailys.
     */
    public static class Chart implements Parcelable {
        public String day;
        public String startDate;
        public String endDate;
        public String num;
        public String dayNumStr; //折线的类型
        public String horizontalBegin; //横坐标的起始值
        public String horizontalEnd;  //横坐标的截止值
        /**
         * This nested list is parcelled after the seven strings, each Daily in turn carrying its
         * own DailyData list.
         */
        public ArrayList<Daily> dailys;


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Seven strings first, then the list; the read order in the Parcel constructor matches.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.day);
            dest.writeString(this.startDate);
            dest.writeString(this.endDate);
            dest.writeString(this.num);
            dest.writeString(this.dayNumStr);
            dest.writeString(this.horizontalBegin);
            dest.writeString(this.horizontalEnd);
            dest.writeTypedList(this.dailys);
        }

        public Chart() {
        }

        protected Chart(Parcel in) {
            this.day = in.readString();
            this.startDate = in.readString();
            this.endDate = in.readString();
            this.num = in.readString();
            this.dayNumStr = in.readString();
            this.horizontalBegin = in.readString();
            this.horizontalEnd = in.readString();
            this.dailys = in.createTypedArrayList(Daily.CREATOR);
        }

        public static final Parcelable.Creator<Chart> CREATOR = new Parcelable.Creator<Chart>() {
            @Override
            public Chart createFromParcel(Parcel parcel) {
                return new Chart(parcel);
            }

            @Override
            public Chart[] newArray(int size) {
                return new Chart[size];
            }
        };
    }

    /**
     * A single series with display prefix, suffix and colour, whose points are held in data.
     */
    public static class Daily implements Parcelable {
        public String perPrefix;
        public String perSuffix;
        public String color;
        public ArrayList<DailyData> data;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.perPrefix);
            dest.writeString(this.perSuffix);
            dest.writeString(this.color);
            // The list comes last, after the three strings, matching the read order.
            dest.writeTypedList(this.data);
        }

        public Daily() {
        }

        protected Daily(Parcel in) {
            this.perPrefix = in.readString();
            this.perSuffix = in.readString();
            this.color = in.readString();
            this.data = in.createTypedArrayList(DailyData.CREATOR);
        }

        public static final Parcelable.Creator<Daily> CREATOR = new Parcelable.Creator<Daily>() {
            @Override
            public Daily createFromParcel(Parcel parcel) {
                return new Daily(parcel);
            }

            @Override
            public Daily[] newArray(int size) {
                return new Daily[size];
            }
        };
    }

    /**
     * All four values are Strings, parcelled in declared order.
     */
    public static class DailyData implements Parcelable {
        public String value;
        public String perPrefix;
        public String perSuffix;
        public String key;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.value);
            dest.writeString(this.perPrefix);
            dest.writeString(this.perSuffix);
            dest.writeString(this.key);
        }

        public DailyData() {
        }

        protected DailyData(Parcel in) {
            this.value = in.readString();
            this.perPrefix = in.readString();
            this.perSuffix = in.readString();
            this.key = in.readString();
        }

        public static final Parcelable.Creator<DailyData> CREATOR = new Parcelable.Creator<DailyData>() {
            @Override
            public DailyData createFromParcel(Parcel parcel) {
                return new DailyData(parcel);
            }

            @Override
            public DailyData[] newArray(int size) {
                return new DailyData[size];
            }
        };
    }

    /**
     * 饼状图数据
     */
    public static class PieChartData implements Parcelable {
        /**
         * A boxed Float, so num can be null, unlike a primitive float.
         */
        public Float num;
        public String numShow;
        public String percent;
        public String color;
        public String name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue writes a type tag before the value. A null num therefore comes back as
            // null and a non-null one as a Float; writeFloat could not carry null.
            dest.writeValue(this.num);
            dest.writeString(this.numShow);
            dest.writeString(this.percent);
            dest.writeString(this.color);
            dest.writeString(this.name);
        }

        public PieChartData() {
        }

        protected PieChartData(Parcel in) {
            // readValue returns an Object. The cast to Float matches what writeValue stored, and a
            // stored null passes through the cast unchanged.
            this.num = (Float) in.readValue(Float.class.getClassLoader());
            this.numShow = in.readString();
            this.percent = in.readString();
            this.color = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<PieChartData> CREATOR = new Parcelable.Creator<PieChartData>() {
            @Override
            public PieChartData createFromParcel(Parcel parcel) {
                return new PieChartData(parcel);
            }

            @Override
            public PieChartData[] newArray(int size) {
                return new PieChartData[size];
            }
        };
    }

    public static class OverAllDataItem implements Parcelable {
        public String dayNumStr;
        /**
         * As a primitive int, sort is 0 when never set.
         */
        public int sort;
        public String per;
        public String ratio;
        public String value;
        public String key;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Mixes strings with one int in the middle. The Parcel constructor must read string,
            // int, then four strings, or every later field shifts.
            dest.writeString(this.dayNumStr);
            dest.writeInt(this.sort);
            dest.writeString(this.per);
            dest.writeString(this.ratio);
            dest.writeString(this.value);
            dest.writeString(this.key);
        }

        public OverAllDataItem() {
        }

        protected OverAllDataItem(Parcel in) {
            this.dayNumStr = in.readString();
            this.sort = in.readInt();
            this.per = in.readString();
            this.ratio = in.readString();
            this.value = in.readString();
            this.key = in.readString();
        }

        /**
         * Rebuilds one summary item; newArray only allocates null slots.
         */
        public static final Parcelable.Creator<OverAllDataItem> CREATOR = new Parcelable.Creator<OverAllDataItem>() {
            @Override
            public OverAllDataItem createFromParcel(Parcel parcel) {
                return new OverAllDataItem(parcel);
            }

            @Override
            public OverAllDataItem[] newArray(int size) {
                return new OverAllDataItem[size];
            }
        };
    }
}
