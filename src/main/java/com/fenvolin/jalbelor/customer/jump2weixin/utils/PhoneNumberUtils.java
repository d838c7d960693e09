/*
 * Reduces phone numbers to an 11-digit form so stored and searched numbers compare equal.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.utils;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberUtils {

    /**
     * Rules in order: null gives an empty string, and any 11-character input returns unchanged
     * even with separators. Fewer than 11 digits returns the input as is, exactly 11 returns only
     * the digits, and more keeps the last 11, e.g. "+86 123 4567 8901" has 13 digits and becomes
     * "12345678901".
     */
    public static String normalizePhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() == 11) {
            return phone;
        }
        char[] chArray = phone.toCharArray();
        List<Character> intList = new ArrayList<>();
        for (int i = 0; i < chArray.length; i++) {
            if (chArray[i] >= '0' && chArray[i] <= '9') {
                intList.add(chArray[i]);
            }
        }
        // 数字不足11位时原样返回
        if (intList.size() < 11) {
            return phone;
        }
        if (intList.size() == 11) {
            StringBuilder builder = new StringBuilder();
            for (char ch: intList) {
                builder.append(ch);
            }
            return new String(builder);
        }
        // 多于11位时取最后11位数字
        StringBuilder builder = new StringBuilder();
        for (int i = intList.size() - 11; i < intList.size(); i++) {
            builder.append(intList.get(i));
        }
        return new String(builder);
    }

}
