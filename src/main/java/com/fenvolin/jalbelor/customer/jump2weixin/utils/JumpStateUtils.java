/*
 * Counts how many jump conditions are missing: 0 when Weixin is installed and its contact data
 * exists, 1 when one is missing, 2 when both are.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.utils;

import android.content.Context;

public class JumpStateUtils {

    // 0 表示微信已安装且通讯录中已有微信数据，每缺一项加 1
    public static int getJumpState(Context context) {
        int state = 0;
        if (!WeixinAppUtils.isWeixinInstalled(context)) {
            state += 1;
        }
        if (!ContactsHelper.hasWeixinContactData(context)) {
            state += 1;
        }
        return state;
    }
}
