package com.fenvolin.jalbelor.hybrid.bridge;

import android.content.Context;

/**
 * Stand-in for the host's kdbridge page handler: opens the pages the links it is given name, and
 * first offers each call to the page's own handler, when it has one.
 */
public class BridgePageHandler {

    private final Context context;
    private IBridgeHandler handler;

    public BridgePageHandler(Context context) {
        this.context = context;
    }

    /** With a handler for the bridge's service calls. */
    public BridgePageHandler(Context context, IBridgeHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The page's own handler of bridge calls, or null. */
    public IBridgeHandler getBridgeHandler() {
        return handler;
    }

    public Context getContext() {
        return context;
    }
}
