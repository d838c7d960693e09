/*
 * Decides from stored preference flags whether to ask JumpController for its dialog, and forwards
 * dismissal to it.
 */
package com.fenvolin.jalbelor.customer.jump2weixin;

import android.content.Context;
import android.content.SharedPreferences;

public class JumpScheduler {

    private boolean enabled;
    private JumpController controller;
    private Context context;
    private int triggerType;
    private SharedPreferences preferences;

    /**
     * Once enabled and context pass, preferences and controller must be non-null.
     */
    public void tryTriggerAdd() {
        if (!enabled) {
            return;
        }
        if (context == null) {
            return;
        }
        // 是否添加过
        if (preferences.getBoolean("contact_added_before", false)) {
            return;
        }
        // 强制触发时直接展示
        if (preferences.getBoolean("force_start", false)) {
            controller.checkAndShowDialog(triggerType);
            return;
        }
        // 用户关闭，则不继续展示
        if (preferences.getBoolean("is_user_close", false)) {
            return;
        }
        // 正在客户主页操作时不展示
        if (preferences.getBoolean("is_doing_in_customer_main_page", false)) {
            return;
        }
        controller.checkAndShowDialog(triggerType);
    }

    public void dismiss() {
        controller.dismissDialog();
    }
}
