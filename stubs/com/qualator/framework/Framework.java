package com.qualator.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host framework: the application context and the host's services by name. The
 * host Application (com.fenvolin.jalbelor.host.HostApplication) fills both when it starts.
 */
public class Framework {

    private static Context appContext;
    private static final Map<String, Object> services = new HashMap<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        services.clear();
    }

    public static void registerService(String name, Object service) {
        services.put(name, service);
    }

    public static Context appContext() {
        return appContext;
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(String name) {
        return (T) services.get(name);
    }
}
