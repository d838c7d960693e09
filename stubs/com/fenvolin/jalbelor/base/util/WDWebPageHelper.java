package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.os.Bundle;

import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.qualator.framework.Framework;

/**
 * Stand-in for the host's web page helper: opens the host's web view page ("webView") with the bundle (url).
 */
public class WDWebPageHelper {

    public static void openWebPage(Context context, Bundle bundle) {
        ((IBoostbusService) Framework.service("boostbus_service")).openPage(context, "webView", bundle);
    }
}
