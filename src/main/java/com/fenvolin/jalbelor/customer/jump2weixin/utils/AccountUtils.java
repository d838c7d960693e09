/*
 * Finds the device account whose type is com.tencent.mm.account and asks the platform to run a
 * contacts sync on it. getWeChatAccount and hasWeChatAccount each scan
 * AccountManager.getAccounts() on their own. requestContactsSync reuses the name and type pair
 * from getWeChatAccount to find the matching Account again before calling
 * ContentResolver.requestSync with the contacts authority.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.ContactsContract;

/**
 * 系统账户工具类
 */

public class AccountUtils {

    /**
     * 获取手机中添加的微信Account
     */
    public static String[] getWeChatAccount(Context context) {
        // Index 0 holds the account name and index 1 its type. Both stay null when nothing
        // matches, and with several matches the last one in list order wins.
        String[] wechatAccount = new String[2];
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccounts();
        for (Account account : accounts) {
            if (account.type.equals("com.tencent.mm.account")) {
                wechatAccount[0] = account.name;
                wechatAccount[1] = account.type;
            }
        }
        return wechatAccount;
    }


    /**
     * 检测手机系统中是否存在微信的Account
     */
    public static boolean hasWeChatAccount(Context context) {
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccounts();
        for (Account account : accounts) {
            if (account.type.equals("com.tencent.mm.account")) {
                return true;
            }
        }
        return false;
    }

    /**
     * request a contacts sync for the wechat account
     */
    public static void requestContactsSync(Context context) {
        String[] wechatAccount = getWeChatAccount(context);
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        if (accountManager == null){
            return;
        }
        Account[] accounts = accountManager.getAccounts();
        for (Account account : accounts) {
            // When no account matched, wechatAccount[0] is null, so equals is false for every
            // account and no sync is requested.
            if (account.name.equals(wechatAccount[0]) && account.type.equals(wechatAccount[1])) {
                Bundle extras = new Bundle();
                ContentResolver.requestSync(account, ContactsContract.AUTHORITY, extras);
            }
        }
    }
}
