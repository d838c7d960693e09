/*
 * Decides whether to add the stored users to the device contacts directly or to show a JumpDialog
 * first, based on the 0–2 state from JumpStateUtils. checkAndShowDialog is the entry point: state
 * 0 with a positive trigger adds contacts after one second, and state 1 without Weixin contact
 * data syncs contacts and re-checks after two seconds. Every other case goes to showDialog.
 * Confirming the dialog opens add-account settings, launches Weixin, or calls onContactAdded,
 * which writes the "jump2weixin" preferences that JumpScheduler reads and then inserts each user
 * through ContactsHelper.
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

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.jump2weixin.utils.ContactsHelper;
import com.fenvolin.jalbelor.customer.jump2weixin.utils.JumpStateUtils;
import com.fenvolin.jalbelor.customer.jump2weixin.utils.WeixinAppUtils;
import com.fenvolin.jalbelor.customer.jump2weixin.widget.JumpDialog;
import com.fenvolin.jalbelor.customer.model.User;

import java.util.ArrayList;
import java.util.List;

public class JumpController {

    private Context context;
    private List<User> users;
    private JumpDialog dialog;
    /**
     * Set by onContactAdded; after that, checkAndShowDialog returns at once for this instance.
     */
    private boolean jumped;

    /**
     * A triggerType above 0 allows the silent add path, and a value of 2 makes showDialog pass
     * true as the dialog's third argument in state 1.
     */
    void checkAndShowDialog(int triggerType) {
        if (jumped) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (context == null) {
            return;
        }
        final int state = JumpStateUtils.getJumpState(context);
        if (triggerType > 0 && state == 0) {
            // 状态正常时延迟一秒直接添加联系人
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onContactAdded();
                }
            }, 1000);
            return;
        }
        // Here state 1 means Weixin is installed but its contact data is missing, so a sync is
        // tried before prompting. When the data exists, state 1 means Weixin is not installed and
        // the dialog shows at once.
        if (state == 1 && !ContactsHelper.hasWeixinContactData(context)) {
            WeixinAppUtils.syncContacts(context);
            // 两秒后重新检查状态
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The state is re-read after the delay. If it is still nonzero, showDialog
                    // gets the original state, not newState.
                    int newState = JumpStateUtils.getJumpState(context);
                    if (newState == 0) {
                        onContactAdded();
                    } else {
                        showDialog(triggerType, state);
                    }
                }
            }, 2000);
        } else {
            showDialog(triggerType, state);
        }
    }

    void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void openAddAccountSettings() {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_ADD_ACCOUNT_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openWeixinLauncher() {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets the Weixin launcher activity explicitly; when it is absent, startActivity
            // throws ActivityNotFoundException and a toast is shown instead.
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WDToastUtils.show(context, "检查到您手机没有安装微信，请安装后使用该功能", 1);
        }
    }

    public void onContactAdded() {
        if (context == null) {
            return;
        }
        jumped = true;
        SharedPreferences preferences = context.getSharedPreferences("jump2weixin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("force_start", false);
        // contact_added_before makes JumpScheduler.tryTriggerAdd stop triggering for good, and
        // clearing force_start removes its bypass of the user-closed check.
        editor.putBoolean("contact_added_before", true);
        editor.putString("last_request_timestamp", String.valueOf(System.currentTimeMillis()));
        editor.apply();
        addContactAndNotify();
    }

    private void addContactAndNotify() {
        if (context == null) {
            return;
        }
        Log.d("FSC debug", "fsc add contact");
        // The permission toast appears only when addContacts reports false; a null or empty user
        // list reports true and shows nothing.
        if (!addContacts()) {
            // 提示用户开启添加通讯录的权限
            WDToastUtils.show(context, "请允许微店添加联系人，否则跳转微信功能将无法使用", 0);
        }
    }

    private boolean addContacts() {
        if (context == null) {
            return false;
        }
        // Starts true, so with no users the method reports success without adding or syncing.
        boolean hasSuccess = true;
        if (users != null && users.size() != 0) {
            List<Integer> results = new ArrayList<>();
            for (User user : users) {
                int result = ContactsHelper.addContact(context, user.name, user.telephone);
                results.add(result);
            }
            // 只保存一个联系人，视为成功，多个时按各自结果判断
            if (results.size() == 1) {
                // With one user the add result is ignored, so even -1 yields true and triggers the
                // sync.
                hasSuccess = true;
            } else {
                hasSuccess = resolveAddResults(results);
            }
            if (hasSuccess) {
                WeixinAppUtils.syncContacts(context);
            }
        }
        return hasSuccess;
    }

    private void showDialog(final int trigger, int state) {
        if (context == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // State 0 gives type 3, whose confirm adds contacts. State 1 gives type 2 if Weixin is
        // installed (confirm opens it), else type 1 (confirm opens add-account settings). State 2
        // gives type 1 with true as the third argument.
        if (state == 0) {
            dialog = new JumpDialog(context, 3, false);
        } else if (state == 1) {
            final int type = WeixinAppUtils.isWeixinInstalled(context) ? 2 : 1;
            final boolean forcing = trigger == 2;
            dialog = new JumpDialog(context, type, forcing);
        } else {
            dialog = new JumpDialog(context, 1, true);
        }
        dialog.setOnCancelListener(new JumpDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                // Marks the dialog as closed by the user, so JumpScheduler stops showing it unless
                // force_start is set again.
                dialog.dismiss();
                if (context == null) {
                    return;
                }
                SharedPreferences preferences = context.getSharedPreferences("jump2weixin", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("is_user_close", true);
                editor.putBoolean("force_start", false);
                editor.apply();
                sendStat(dialog.getType(), "取消");
            }
        });
        dialog.setOnConfirmListener(new JumpDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                if (context == null) {
                    return;
                }
                int dialogType = dialog.getType();
                // 1: 打开添加账户设置；2: 打开微信；其他: 直接添加联系人
                if (dialogType == 1) {
                    openAddAccountSettings();
                } else if (dialogType == 2) {
                    openWeixinLauncher();
                } else {
                    onContactAdded();
                }
                // These flags are written after the chosen action on every confirm path, so
                // force_start ends false either way.
                SharedPreferences preferences = context.getSharedPreferences("jump2weixin", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("is_user_close", true);
                editor.putBoolean("force_start", false);
                editor.apply();
                sendStat(dialog.getType(), "确认");
            }
        });
        // Any exception from show() is swallowed, and because sendStat follows show inside the
        // try, a failed show sends no display stat.
        try {
            dialog.show();
            sendStat(dialog.getType(), "展示");
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Any 1 returns true at once; otherwise any -1 gives false. Examples: [0, -1, 1] gives true,
     * [0, -1] gives false, and [0, 0], where all contacts already exist, gives true.
     */
    private boolean resolveAddResults(List<Integer> results) {
        // 如果有至少一个添加成功，视为成功
        for (Integer result : results) {
            if (result == 1) {
                return true;
            }
        }
        // 没有新增成功的联系人时，有失败则返回 false，全部已存在则返回 true
        for (Integer result : results) {
            if (result == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when context is not an Activity, or when its lowercased class name lacks
     * "customerinfoactivity"; sendStat uses it to choose between each pair of stat strings.
     */
    private boolean isNotCustomerInfoPage() {
        boolean result = true;
        if (context instanceof Activity) {
            result = !((Activity) context).getClass().getName().toLowerCase().contains("customerinfoactivity");
        }
        return result;
    }

    /**
     * Each dialog type from 1 to 3 maps to two string resources, one for the customer info page
     * and one for elsewhere. Any other type sends nothing.
     */
    private void sendStat(int type, String event) {
        if (type == 1) {
            if (isNotCustomerInfoPage()) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050643), null, null, new String[]{event});
            } else {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050648), null, null, new String[]{event});
            }
        } else if (type == 2) {
            if (isNotCustomerInfoPage()) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050644), null, null, new String[]{event});
            } else {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050649), null, null, new String[]{event});
            }
        } else if (type == 3) {
            if (isNotCustomerInfoPage()) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050645), null, null, new String[]{event});
            } else {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, context.getString(R.string.flurry_050650), null, null, new String[]{event});
            }
        }
    }
}
