package com.fenvolin.jalbelor.hybrid.bridge;

import android.content.Context;

/**
 * Stand-in for the host's kdbridge page handler: opens the pages the links it is given name.
 */
public class BridgePageHandler {

    private final Context context;

    public BridgePageHandler(Context context) {
        this.context = context;
    }

    /** With a handler for the bridge's service calls. */
    public BridgePageHandler(Context context, IBridgeHandler handler) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
