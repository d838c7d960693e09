/*
 * Reports Build.BRAND and whether it contains "smartisan", ignoring case.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static boolean isSmartisan() {
        return getBrand().toLowerCase().contains("smartisan");
    }
}
