package com.fenvolin.jalbelor.boostbus.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the host's page bus ("boostbus_service"): opens pages by alias and sends messages to
 * the open pages of an alias. The host's implementation is com.fenvolin.jalbelor.host.Boostbus.
 */
public interface IBoostbusService {

    void openPage(Context context, String alias, Bundle params);

    default void openPage(Context context, String alias) {
        openPage(context, alias, new Bundle());
    }

    void openPageForResult(Activity activity, String alias, Bundle params, int requestCode);

    void sendMessageToPage(String[] aliases, Intent message);

    void sendMessageToPage(String alias, Intent message);
}
