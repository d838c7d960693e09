/*
 * Decides when the contact-adding jump to WeChat should run and hands the work to a
 * WeixinJumpController that it owns. startJumpFlow checks the account state, logs the guide step,
 * then either resyncs and adds contacts at once when they were added before, or syncs customers
 * through CustomerSyncManager and lets the controller prompt. autoJumpIfNeeded prompts again later
 * based on flags in the "jump2weixin" preferences (contact_added_before, force_start,
 * is_user_close and is_doing_in_customer_main_page), which this class and the controller both read
 * and write. setListener must be called before any flow that may show a toast or loading.
 */
package com.fenvolin.jalbelor.customer.jump2weixin;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.jump2weixin.utils.ContactsUtils;
import com.fenvolin.jalbelor.customer.jump2weixin.utils.CustomerSyncManager;
import com.fenvolin.jalbelor.customer.jump2weixin.utils.DeviceUtils;
import com.fenvolin.jalbelor.customer.jump2weixin.utils.AccountUtils;
import com.fenvolin.jalbelor.customer.jump2weixin.utils.GuideStepUtils;
import com.fenvolin.jalbelor.customer.model.User;

import java.util.List;

public class WeixinJumpManager {

    /**
     * Last guide step read from GuideStepUtils, passed to promptJump where it becomes the
     * controller's finished argument.
     */
    private int jumpState = 0;

    /**
     * Stays false until users come from a non-empty sync or from setUser; until then,
     * autoJumpIfNeeded does nothing.
     */
    private boolean hasUsers = false;
    private Context context;
    private SharedPreferences prefs;
    private WeixinJumpController jumpController;
    private boolean enabled = true;
    private WeixinContactListener listener;

    public WeixinJumpManager(Context context) {

        this.context = context;
        jumpController = new WeixinJumpController(context);
    }

    public void autoJumpIfNeeded() {

        // hasUsers turns true after a sync or setUser; prefs is loaded below once context is known.
        if (!hasUsers) {

            return;
        }

        if (context == null) {
            return;
        }

        prefs = context.getSharedPreferences("jump2weixin", Context.MODE_PRIVATE);

        // Order matters here: an earlier add stops everything, and force_start then overrides both
        // a user close and a sync in progress. Only without force_start do those two flags block
        // the prompt.
        if (prefs.getBoolean("contact_added_before", false)) {

            return;
        }

        if (prefs.getBoolean("force_start", false)) {
            jumpController.promptJump(jumpState);
            return;
        }

        if (prefs.getBoolean("is_user_close", false)) {

            return;
        }

        if (prefs.getBoolean("is_doing_in_customer_main_page", false)) {
            return;
        }

        jumpController.promptJump(jumpState);

    }

    public void dismissPrompt() {

        jumpController.dismissDialog();
    }

    public void jumpToWeixin() {

        startJumpFlow(false);
    }

    /** Told when the jump shows or ends its loading and has something to say. */
    public interface WeixinContactListener {
        void onShowLoading();

        void onHideLoading();

        void onToast(String message);
    }

    public void setListener(WeixinContactListener listener) {
        // The same listener goes to the controller, which calls it for loading states and toasts
        // without a null check.
        this.listener = jumpController.listener = listener;
    }

    /** The one buyer to add to the contacts, in place of the synced customers. */
    public void setUser(User user) {
        hasUsers = true;
        jumpController.setUsers(java.util.Collections.singletonList(user));
    }

    /** Adds one buyer to the contacts and guides to WeChat, as startJumpFlow does for the synced list. */
    public void jumpToWeixin(User user, android.app.Activity activity) {
        if (context == null) {
            return;
        }
        setUser(user);
        prefs = context.getSharedPreferences("jump2weixin", Context.MODE_PRIVATE);
        // If contacts were added before, this buyer is written at once with no dialog.
        if (prefs.getBoolean("contact_added_before", false)) {
            jumpController.markContactAdded();
            return;
        }
        jumpState = GuideStepUtils.getGuideStep(context);
        jumpController.promptJump(jumpState);
    }

    public void startJumpFlow(final boolean force) {

        if (context == null) {
            return;
        }

        prefs = context.getSharedPreferences("jump2weixin", Context.MODE_PRIVATE);

        // When DeviceUtils.isSmartisan() holds and no WeChat account exists, the flow stops with a
        // toast pointing to account settings, before any statistics or sync.
        if (DeviceUtils.isSmartisan() && !AccountUtils.hasWeChatAccount(context)) {

            listener.onToast("进入『设置』->『全局高级设置』->『账户和同步』中添加微信账户，即可使用跳转功能~");
            return;
        }

        jumpState = GuideStepUtils.getGuideStep(context);

        // A failure reason is logged only at step 1, and a missing account takes precedence over
        // missing uploaded contacts; other steps log an empty reason.
        String fails = "";
        if (jumpState == 1 && !AccountUtils.hasWeChatAccount(context)) {
            fails = "未添加微信账户";
        } else if (jumpState == 1 && !ContactsUtils.hasWeixinContact(context)) {
            fails = "微信未上传通讯录";
        }

        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050641), null, null, new String[]{String.valueOf(jumpState), fails});
        if (prefs.getBoolean("contact_added_before", false)) {
            handleAlreadyAdded();
            return;
        }

        // A forced start sets force_start so that autoJumpIfNeeded will prompt even after a user
        // close; an unforced start stops here if the user closed the dialog before.
        if (force) {

            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("force_start", true);
            edit.apply();

        } else if (prefs.getBoolean("is_user_close", false)) {

            return;
        }

        // Time of the last add, written by markContactAdded and handed to the sync; defaults to an
        // empty string when none is stored.
        String timestamp = prefs.getString("last_request_timestamp", "");

        SharedPreferences.Editor edit = prefs.edit();
        // Marks a sync as in progress so that autoJumpIfNeeded does not prompt meanwhile; both
        // callbacks clear the flag.
        edit.putBoolean("is_doing_in_customer_main_page", true);
        edit.apply();

        CustomerSyncManager.getInstance().syncCustomerInfos(
                new CustomerSyncManager.SyncListener() {

                    @Override
                    public void onSuccess(List<User> users) {

                        if (context == null) {
                            return;
                        }

                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("is_doing_in_customer_main_page", false);
                        edit.apply();
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050642), null, null, new String[]{"成功"});
                        // An empty result leaves hasUsers and the controller's users unchanged and
                        // shows nothing.
                        if (users == null || users.size() == 0) {

                            return;
                        }

                        hasUsers = true;
                        jumpState = GuideStepUtils.getGuideStep(context);
                        jumpController.setUsers(users);
                        jumpController.promptJump(jumpState);
                    }

                    @Override
                    public void onFailure(String msg) {

                        // The failure path only clears the in-progress flag and logs the event; no
                        // prompt follows.
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("is_doing_in_customer_main_page", false);
                        edit.apply();
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050642), null, null, new String[]{"失败"});
                    }
                }, timestamp);
    }

    /**
     * Used when contacts were added before: it resyncs with the stored timestamp and writes any
     * returned users straight away through markContactAdded, with no dialog. A failed or empty
     * sync does nothing.
     */
    private void handleAlreadyAdded() {

        String timestamp = "";
        if (context != null) {

            prefs = context.getSharedPreferences("jump2weixin", Context.MODE_PRIVATE);
            timestamp = prefs.getString("last_request_timestamp", "");
        }

        CustomerSyncManager.getInstance().syncCustomerInfos(new CustomerSyncManager.SyncListener() {

            @Override
            public void onSuccess(List<User> users) {

                if (context == null) {
                    return;
                }
                if (users == null || users.size() == 0) {
                    return;
                }

                hasUsers = true;
                jumpState = GuideStepUtils.getGuideStep(context);
                jumpController.setUsers(users);
                jumpController.markContactAdded();
            }

            @Override
            public void onFailure(String msg) {

            }
        }, timestamp);
    }
}
