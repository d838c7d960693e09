/*
 * Shared constants for the customer management module: string codes that identify customer
 * categories, and int codes for sort direction and sort key.
 */
package com.fenvolin.jalbelor.customer.model;

/**
 * 客户管理模块的一些通用数据
 */
public class CustomerCommonModel {
    // 客户分类类别
    public static final String TYPE_STAR_CUSTOMER = "9";            // 意向客户
    /**
     * Category codes are Strings and the numbers are not contiguous, so compare them with equals
     * rather than by range or ==.
     */
    public static final String TYPE_POTENTIAL_CUSTOMERS = "10";      // 潜力客户
    public static final String TYPE_TURNROUND_CUSTOMERS = "13";      // 回头客户
    public static final String TYPE_NEW_CUSTOMERS = "15";            // 新客户
    public static final String TYPE_LOSS_CUSTOMER = "16";            // 流失客户
    public static final String TYPE_ATTENTION_CUSTOMERS = "17";      // 压货客户
    public static final String TYPE_GROUP_CUSTOMER = "18";           // 分群客户

    // 排序相关
    public static final int ORDER_BY_LETTER = 0;            //按字母排序
    /**
     * Direction and key constants reuse the same numbers. ORDER_BY_DESCE and ORDER_BY_TOTAL_TRADE
     * are both 1, and ORDER_BY_ASCE and ORDER_BY_TOTAL_ORDER_NUM are both 2. A value therefore
     * means a direction or a key only according to which variable holds it.
     */
    public static final int ORDER_BY_DESCE = 1;             //按降序 （针对销售总量、销售总额、最近购买时间）
    public static final int ORDER_BY_ASCE = 2;              //按升序 （针对销售总量、销售总额、最近购买时间）
    public static final int ORDER_BY_TOTAL_TRADE = 1;       //按销售总额排序
    public static final int ORDER_BY_TOTAL_ORDER_NUM = 2;   //按销售总量（订单数）排序
    public static final int ORDER_BY_LAST_BUY_TIME = 3;     //按最近购买时间排序
    public static final int ORDER_BY_AVERAGE_TRADE = 4;     //按平均订单价值排序（新客、流失）
    public static final int ORDER_BY_EVERY_TRADE = 5;       //按单笔订单价值排序（新客、流失）
    public static final int ORDER_BY_BUY_FREQUENCY = 6;     //按购买频次排序（新客、流失）
    public static final int ORDER_BY_BUY_GOODS_TYPE = 7;    //按购买商品种类排序（新客、流失）
    public static final int ORDER_BY_RECOMMEND = 8;         //按推荐排序（流失）

}
