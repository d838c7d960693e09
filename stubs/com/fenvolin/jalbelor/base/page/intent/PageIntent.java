package com.fenvolin.jalbelor.base.page.intent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.qualator.framework.Framework;

/**
 * Stand-in for the host's page intent: a page alias with its extras, opened through the boostbus.
 */
public class PageIntent {

    private final Context context;
    private final String alias;
    private final Bundle extras = new Bundle();

    private PageIntent(Context context, String alias) {
        this.context = context;
        this.alias = alias;
    }

    public static PageIntent page(Context context, String alias) {
        return new PageIntent(context, alias);
    }

    public PageIntent setFlags(int flags) {
        return this;
    }

    public PageIntent putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public PageIntent putExtra(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public PageIntent putExtra(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public PageIntent putExtra(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public PageIntent putExtra(String key, android.os.Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public void open() {
        ((IBoostbusService) Framework.service("boostbus_service")).openPage(context, alias, extras);
    }

    public void openForResult(int requestCode) {
        ((IBoostbusService) Framework.service("boostbus_service")).openPageForResult((Activity) context, alias, extras, requestCode);
    }
}
