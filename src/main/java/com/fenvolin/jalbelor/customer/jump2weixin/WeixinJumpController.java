/*
 * Decides, from the stored guide step, whether to write the given users into the phone's contacts
 * at once or to show a Jump2WeixinDialog that leads the user to add a WeChat account or open
 * WeChat. promptJump is the entry point: it may wait on a Handler for a contacts sync, then calls
 * either markContactAdded or showDialog. markContactAdded records in the "jump2weixin" preferences
 * that contacts were added, then writes each user through ContactsUtils. The dialog buttons write
 * the same preferences that WeixinJumpManager reads to decide later prompts, and showing,
 * cancelling or confirming the dialog sends a statistics event chosen by the dialog's condition
 * and the current page.
 */
package com.fenvolin.jalbelor.customer.jump2weixin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.jump2weixin.utils.AccountUtils;
import com.fenvolin.jalbelor.customer.jump2weixin.utils.ContactsUtils;
import com.fenvolin.jalbelor.customer.jump2weixin.utils.GuideStepUtils;
import com.fenvolin.jalbelor.customer.jump2weixin.widget.Jump2WeixinDialog;
import com.fenvolin.jalbelor.customer.model.User;

import java.util.ArrayList;
import java.util.List;

public class WeixinJumpController {

    /**
     * Contacts to write, set by the manager either to the synced list or to a one-element list;
     * null or empty makes tryAddContacts report success without writing anything.
     */
    private List<User> users;

    /**
     * Only one dialog is kept, and promptJump and showDialog return early while it is showing, so
     * repeated prompts do not stack.
     */
    private Jump2WeixinDialog dialog;

    /**
     * Set by markContactAdded and never cleared here, so after the first add every later
     * promptJump on this instance does nothing.
     */
    private boolean finished = false;

    private Context context;

    /** The page's listener, set by WeixinJumpManager.setListener: told of the waits and the messages. */
    WeixinJumpManager.WeixinContactListener listener;

    public WeixinJumpController(Context context) {
        this.context = context;
    }

    /**
     * The parameter is the guide step the manager last read, and it shadows the field of the same
     * name. If that step is positive and the current step is 0, the contacts are added after a
     * one-second loading pause with no dialog: for example, finished=1 and guideStep=0.
     */
    void promptJump(final int finished) {

        if (this.finished) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {

            return;
        }

        if (context == null) {
            return;
        }

        final int guideStep = GuideStepUtils.getGuideStep(context);

        if (finished > 0 && guideStep == 0) {
            //第一步 ok立刻继续上传联系人
            Handler handler = new Handler(Looper.myLooper());
            listener.onShowLoading();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    listener.onHideLoading();
                    markContactAdded();
                }
            }, 1000);

            return;
        }
        // At step 1 with no WeChat contact found, a contacts sync is requested and the step is
        // read again after two seconds. If it has dropped to 0, the contacts are added directly;
        // otherwise the dialog is shown using the step read at the start.
        if (guideStep == 1 && !ContactsUtils.hasWeixinContact(context)) {//在<请微信添加粉丝>步骤时需要启动系统同步联系人

            AccountUtils.requestContactsSync(context);

            Handler handler = new Handler(Looper.myLooper());
            listener.onShowLoading();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    listener.onHideLoading();

                    if (GuideStepUtils.getGuideStep(context) == 0) {
                        markContactAdded();
                    } else {
                        showDialog(finished, guideStep);
                    }
                }
            }, 2000);

        } else {

            showDialog(finished, guideStep);
        }


    }

    void dismissDialog() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    void setUsers(List<User> users) {

        this.users = users;
    }

    /**
     * Opens the system add-account screen; used for dialog condition 1, when no WeChat account
     * exists. FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context.
     */
    private void openAddAccountSettings() {

        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_ADD_ACCOUNT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Starts WeChat's launcher activity by explicit component. If that activity is absent,
     * startActivity throws ActivityNotFoundException and the listener shows a toast instead.
     */
    private void launchWeixin() {

        if (context == null) {
            return;
        }

        try {
            Intent mIntent = new Intent(Intent.ACTION_MAIN);
            ComponentName name = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setComponent(name);
            context.startActivity(mIntent);
        } catch (ActivityNotFoundException e) {

            listener.onToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * Clears force_start and stores the current time as last_request_timestamp, which the manager
     * passes to its next customer sync, then writes the users. apply() saves asynchronously, so
     * the preferences may not yet be on disk when addContact runs.
     */
    public void markContactAdded() {

        if (context == null) {
            return;
        }

        finished = true;
        SharedPreferences sp = context.getSharedPreferences("jump2weixin", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("force_start", false);
        edit.putBoolean("contact_added_before", true);
        edit.putString("last_request_timestamp", String.valueOf(System.currentTimeMillis()));
        edit.apply();
        addContact();
    }

    private void addContact() {

        if (context == null) {

            return;
        }

        Log.d("FSC debug", "fsc add contact");

        // A false result makes the listener show a toast asking for contact permission.
        if (!tryAddContacts()) {

            listener.onToast("请允许微店添加联系人，否则跳转微信功能将无法使用");
        }
    }

    private boolean tryAddContacts() {

        if (context == null) {
            return false;
        }

        // Starts true so that a null or empty user list counts as success.
        boolean success = true;
        List<User> localUsers = users;

        if (localUsers != null && localUsers.size() != 0) {
            List<Integer> results = new ArrayList<>();
            for (User user : localUsers) {
                results.add(ContactsUtils.addContact(context, user.name, user.telephone));
            }
            // The results, for one user or several, go through hasSuccessResult.
            success = hasSuccessResult(results);
            if (success) {
                // The system contacts sync is requested only when the results counted as success.
                AccountUtils.requestContactsSync(context);
            }
        }

        return success;
    }

    private void showDialog(int finished, int guideStep) {

        if (context == null) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {

            return;
        }

        // Maps the guide step to the dialog's condition: step 0 gives 3, and step 1 gives 2 when a
        // WeChat account exists or 1 otherwise. Any other step gives 1 with the short-countdown
        // flag set. The condition later picks the confirm action and the statistics event.
        if (guideStep == 0) {

            dialog = new Jump2WeixinDialog(context, 3, false);
        } else if (guideStep == 1) {

            int condition = AccountUtils.hasWeChatAccount(context) ? 2 : 1;
            // finished is the step passed into promptJump, so only a value of 2 selects the short
            // countdown here.
            boolean showShortCountdown = finished == 2;
            dialog = new Jump2WeixinDialog(context, condition, showShortCountdown);
        } else {

            dialog = new Jump2WeixinDialog(context, 1, true);
        }

        dialog.setCancelListener(new Jump2WeixinDialog.CancelListener() {

            @Override
            public void onCancel() {

                // Both button handlers write is_user_close=true and force_start=false, so the
                // manager's autoJumpIfNeeded stops prompting until a forced start.
                dialog.dismiss();

                if (context == null) {
                    return;
                }

                SharedPreferences sp = context.getSharedPreferences("jump2weixin", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("is_user_close", true);
                edit.putBoolean("force_start", false);
                edit.apply();
                sendStatistics(dialog.getCondition(), "取消");
            }
        });

        dialog.setConfirmListener(new Jump2WeixinDialog.ConfirmListener() {

            @Override
            public void onConfirm() {

                dialog.dismiss();

                if (context == null) {
                    return;
                }
                // Condition 1 opens account settings, 2 opens WeChat, and anything else (3) adds
                // the contacts now.
                int condition = dialog.getCondition();
                if (condition == 1) {
                    openAddAccountSettings();
                } else if (condition == 2) {
                    launchWeixin();
                } else {
                    markContactAdded();
                }

                SharedPreferences sp = context.getSharedPreferences("jump2weixin", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("is_user_close", true);
                edit.putBoolean("force_start", false);
                edit.apply();
                sendStatistics(dialog.getCondition(), "确认");
            }
        });

        // Exceptions from show() are caught and dropped, and the "show" event is sent only when
        // show() returns normally.
        try {
            dialog.show();
            sendStatistics(dialog.getCondition(), "展示");
        } catch (Exception e) {

        }


    }

    /**
     * One success outweighs any failures, and only a -1 with no success makes the result false;
     * lists with neither value count as success. For example, [-1, 1] gives true, [0, -1] gives
     * false and [0, 0] gives true.
     */
    private boolean hasSuccessResult(List<Integer> results) {

        for (Integer result : results) {
            if (result == 1) { //success
                return true;
            }
        }

        for (Integer result : results) {
            if (result == -1) { //permission deny
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false only when the context is an Activity whose lower-cased class name contains
     * customerinfoactivity; a non-Activity context counts as another page.
     */
    private boolean isNotCustomerInfoPage() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !(activity.getClass().getName().toLowerCase().contains("customerinfoactivity"));
        }
        //防止context不是Activity
        return true;
    }

    /**
     * Each of the three conditions has two event-name resources, one for the customer info page
     * and one for any other page, and the action string is the event's single parameter.
     * Conditions outside 1 to 3 send nothing.
     */
    private void sendStatistics(int condition, String action) {
        if (condition == 1) {
            if (isNotCustomerInfoPage()) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050643), null, null, new String[]{action});
            } else {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050648), null, null, new String[]{action});
            }
        } else if (condition == 2) {
            if (isNotCustomerInfoPage()) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050644), null, null, new String[]{action});
            } else {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050649), null, null, new String[]{action});
            }
        } else if (condition == 3) {
            if (isNotCustomerInfoPage()) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050645), null, null, new String[]{action});
            } else {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050650), null, null, new String[]{action});
            }
        }
    }

}
