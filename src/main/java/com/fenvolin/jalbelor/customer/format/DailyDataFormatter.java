/*
 * Builds the display string for one daily value, adding prefix and suffix only when they are
 * non-empty.
 */
package com.fenvolin.jalbelor.customer.format;

import android.text.TextUtils;

import com.fenvolin.jalbelor.customer.model.CustomerDataDetailInfo;

/**
 * 拼接每日数据的展示文本（前缀 + 数值 + 后缀 + 空格）
 */
public class DailyDataFormatter {
    public static String format(CustomerDataDetailInfo.DailyData dailyData, String symbolPre, String symbolLast) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(symbolPre)) {
            sb.append(symbolPre);
        }

        // dailyData must be non-null. For example, prefix "¥", value 12 and suffix "元" give "¥12元
        // ".
        sb.append(dailyData.value);

        if (!TextUtils.isEmpty(symbolLast)) {
            sb.append(symbolLast);
        }

        // The trailing space is always added, even when both symbols are empty.
        sb.append(" ");

        return sb.toString();
    }
}
