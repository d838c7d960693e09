package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the host's app helpers: whether the device can text or call, or has an app.
 */
public class WDAppUtils {

    public static boolean canSendSms(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING);
    }

    public static boolean isApllicationInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean canTel(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CALLING);
    }
}
