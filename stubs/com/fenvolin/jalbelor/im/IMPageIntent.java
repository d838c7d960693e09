package com.fenvolin.jalbelor.im;

import android.content.Context;

import com.fenvolin.jalbelor.base.page.intent.PageIntent;

/**
 * Stand-in for the host's IM page intent: an IM page (chat, ...) opened like any page.
 */
public class IMPageIntent {

    private final Context context;
    private final String alias;

    private IMPageIntent(Context context, String alias) {
        this.context = context;
        this.alias = alias;
    }

    public static IMPageIntent imPage(Context context, String alias) {
        return new IMPageIntent(context, alias);
    }

    public PageIntent toPageIntent() {
        return PageIntent.page(context, alias);
    }
}
