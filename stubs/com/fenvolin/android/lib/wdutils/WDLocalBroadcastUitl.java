package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the host's local broadcast helper: the broadcast goes to this app's own receivers only.
 */
public class WDLocalBroadcastUitl {

    public static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
