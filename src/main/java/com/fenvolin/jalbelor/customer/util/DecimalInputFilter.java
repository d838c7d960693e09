/*
 * Limits a text field to a decimal made of digits and one dot, with at most two fraction digits
 * and a value no larger than maxValue. filter follows the InputFilter contract. Returning an empty
 * string drops typed characters or lets a deletion through. Returning the replaced slice of dest
 * keeps the old text. Returning source accepts the edit.
 */
package com.fenvolin.jalbelor.customer.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.fenvolin.android.lib.wdutils.WDToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    // 正则表达式： "([0-9]|\\.)*"
    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    private Context context;
    private double maxValue ;

    public DecimalInputFilter(Context context, double maxV){
        this.maxValue = maxV;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String oldDest = source.toString();
        String destS = dest.toString();

        // Empty source means a deletion. Deleting everything before the dot is refused with a
        // toast: for 12.5 with 12 removed, the code falls through and returns 12, leaving the text
        // unchanged.
        if(TextUtils.isEmpty(oldDest)) {
            if(dend == destS.indexOf(".") && dstart==0) {
                //非法格式处理
                WDToastUtils.show(context, "非法格式");
            }else {
                return "";
            }
        }
        // 已经输入小数点的情况下，只能输入数字
        Matcher matcher = numberPattern.matcher(source);
        // A 0 typed at the front of existing text is dropped, so no leading zero can be put before
        // digits.
        if ("0".equals(source) && dstart == 0 && dest.length() > 0) {
            return "";
        }

        if (destS.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(source.toString())) {
                    return "";
                }
            }
            // 小数点后只允许有两位数
            int index = destS.indexOf(".");
            // Once two digits follow the dot, edits after it are undone: for 1.25, index 1 and
            // length 4 give 3 > 2.
            if (destS.length() - index > 2 && dend > index) {
                return dest.subSequence(dstart, dend);//只能输两位小数
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // 首位为小数点的情况
                if (".".equals(source.toString()) && TextUtils.isEmpty(destS)) {
                    return "";
                }
                // 首位为0的情况，除了输入小数点，其他都不能输入
                if (!".".equals(source.toString()) && "0".equals(destS)) {
                    return "";
                }
            }
        }
        // 总体的数值不能比最大允许输入的数值大
        String destNew = destS.substring(0, dstart) + oldDest + destS.substring(dend);
        double sumText;
        try {
            sumText = Double.parseDouble(destNew);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > maxValue) {
            return dest.subSequence(dstart, dend);
        }
        return TextUtils.isEmpty(oldDest) ? dest.subSequence(dstart, dend) : oldDest;
    }
}
