package com.fenvolin.jalbelor.hybrid.util;

import android.net.Uri;
import android.os.Bundle;

import com.fenvolin.jalbelor.base.jump.JumpInfo;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.qualator.framework.Framework;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the host's kdbridge helper. A kdbridge link
 * kdbridge://host/?module=page&amp;identifier=ALIAS&amp;param=URL-ENCODED-JSON names a page and its extras.
 */
public class WDBridgeUtil {

    public static boolean isBridgeUrl(String url) {
        return url != null && url.startsWith("kdbridge://");
    }

    /** The same, for a caller that handles some bridge services itself. */
    public static boolean isBridgeUrl(String url, String[] services) {
        return isBridgeUrl(url);
    }

    /** The same, with the names of the bridge services the caller handles itself. */
    public static void handleBridgeUrl(String url, BridgePageHandler handler, String[] services) {
        handleBridgeUrl(url, handler);
    }

    /** The same, from a page with a handler of its own (or none). */
    public static void handleBridgeUrl(android.content.Context context, String url, com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler handler) {
        handleBridgeUrl(url, new BridgePageHandler(context, handler));
    }

    /**
     * Offers a kdbridge call (module, identifier, param JSON) to the page's own handler; unless it
     * takes it, a page link opens its page. Other links are left alone.
     */
    public static void handleBridgeUrl(String url, BridgePageHandler handler) {
        if (isBridgeUrl(url) && handler.getBridgeHandler() != null) {
            Uri uri = Uri.parse(url);
            String param = uri.getQueryParameter("param");
            com.alibaba.fastjson.JSONObject params = param == null || param.isEmpty()
                    ? new com.alibaba.fastjson.JSONObject() : com.alibaba.fastjson.JSON.parseObject(param);
            if (handler.getBridgeHandler().handle(uri.getQueryParameter("module"), uri.getQueryParameter("identifier"), params)) {
                return;
            }
        }
        JumpInfo info = parseToJumpInfo(url);
        if (info != null) {
            ((IBoostbusService) Framework.service("boostbus_service"))
                    .openPage(handler.getContext(), info.getAliasName(), info.getParams());
        }
    }

    /** The page a kdbridge page link names, with the param JSON's keys as extras; null for anything else. */
    public static JumpInfo parseToJumpInfo(String url) {
        if (!isBridgeUrl(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String alias = uri.getQueryParameter("identifier");
        if (!"page".equals(uri.getQueryParameter("module")) || alias == null || alias.isEmpty()) {
            return null;
        }
        Bundle params = new Bundle();
        String param = uri.getQueryParameter("param");
        if (param != null && !param.isEmpty()) {
            try {
                JSONObject json = new JSONObject(param);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.putString(key, json.optString(key));
                }
            } catch (JSONException e) {
                return null;
            }
        }
        return new JumpInfo(alias, params);
    }
}
