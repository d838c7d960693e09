package com.fenvolin.lib.router;

import android.content.Context;
import android.os.Bundle;

import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.qualator.framework.Framework;

/**
 * Stand-in for the host's router: KDRouter.activity(alias).action(context) opens the page through the boostbus.
 */
public class KDRouter {

    public static Route activity(String alias) {
        return new Route(alias);
    }

    public static class Route {
        private final String alias;

        private final Bundle extras = new Bundle();

        Route(String alias) {
            this.alias = alias;
        }

        public Route putExtra(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public void action(Context context) {
            ((IBoostbusService) Framework.service("boostbus_service")).openPage(context, alias, extras);
        }
    }
}
