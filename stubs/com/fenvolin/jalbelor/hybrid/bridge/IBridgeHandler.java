package com.fenvolin.jalbelor.hybrid.bridge;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the host's kdbridge call handler: true when it has handled the call.
 */
public interface IBridgeHandler {
    boolean handle(String module, String identifier, JSONObject params);
}
