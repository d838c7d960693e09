/*
 * A Handler that reaches its pager only through a WeakReference, so a queued message does not keep
 * the pager reachable.
 */
package com.fenvolin.jalbelor.customer.ui.banner;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakPagerHandler extends Handler {
    private WeakReference<CrmBannerViewPager1> pagerRef;

    WeakPagerHandler(CrmBannerViewPager1 pager) {
        pagerRef = new WeakReference<>(pager);
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
