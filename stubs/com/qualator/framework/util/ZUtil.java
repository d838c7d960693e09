package com.qualator.framework.util;

import android.widget.Toast;

import com.qualator.framework.Framework;

/**
 * Stand-in for the host framework's helpers: a toast in the app's context.
 */
public class ZUtil {

    public static void showToast(String text) {
        Toast.makeText(Framework.appContext(), text, Toast.LENGTH_SHORT).show();
    }
}
