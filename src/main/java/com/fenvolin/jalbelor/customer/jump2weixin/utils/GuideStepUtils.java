/*
 * Counts the missing prerequisites: one for no com.tencent.mm.account account and one for no
 * matching contact data rows, so the step is 0, 1 or 2.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.utils;

import android.content.Context;

/**
 * 用于检测引导的状态
 */
public class GuideStepUtils {

    /**
     *
     * @return
     *      0：系统中有微信账号，且通讯录中有微信联系人数据
     *      1: 两者缺其一
     *      2：两者都没有
     *
     */
    public static int getGuideStep(Context context) {
        int step = 0;
        if (!AccountUtils.hasWeChatAccount(context)) {
            step += 1;
        }
        if (!ContactsUtils.hasWeixinContact(context)) {
            step += 1;
        }
        return step;
    }

}
