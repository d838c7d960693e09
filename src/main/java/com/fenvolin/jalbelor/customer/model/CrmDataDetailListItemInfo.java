/*
 * Gathers what one row of a data-detail list shows: headline strings, tab labels, line-chart scale
 * bounds, a prebuilt MPAndroidChart LineData with its starting index and highlights, pie data and
 * fallback text. It is not Parcelable, so it lives in memory only.
 */
package com.fenvolin.jalbelor.customer.model;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;

public class CrmDataDetailListItemInfo {

    // 显示标题Id
    public String id;
    // 标题渠道Id
    public String channelId;
    // 标题
    public String title;
    // 数量
    public String total;
    // 所占比
    public String per;
    // 标题下方展示标签信息
    public ArrayList<CustomerDataDetailInfo.Tab> tabs;
    // 折线图最小刻度
    public String horizontalBegin;
    // 折线图最大刻度
    public String horizontalEnd;
    // 折线图数据
    public LineData lineData;
    // 饼图数据
    public ArrayList<CustomerDataDetailInfo.PieChartData> pieChartDataList;
    // 居中提示语
    public String defaultMsg;
    // 规格选中默认月份
    public String defaultDate;
    // 规格点Id, 日期相关Id
    public String guid;
    // 折线图初始选中位置
    public int xIndex;
    // 折线图高亮位置
    public ArrayList<Highlight> highlightList;
}
