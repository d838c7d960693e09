package com.fenvolin.jalbelor.network;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Stand-in for the host's HTTP helpers.
 */
public class WDHttpUtils {

    /** The host stand-in is always online: its backend runs in the same process. */
    public static boolean hasNetWork(Context context) {
        return true;
    }

    /** The address with one more query parameter (its value encoded). */
    public static String appendUrlParam(String url, String key, String value) {
        return android.net.Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    /** Whether the text is an http(s) address. */
    public static boolean isNetUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The address with the params appended as its query (URL-encoded). */
    public static String appendUrlParams(String url, java.util.Map<String, String> params) {
        android.net.Uri.Builder builder = android.net.Uri.parse(url).buildUpon();
        for (java.util.Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /** The object's values as strings under its keys. */
    public static android.os.Bundle parseJSONObjToBundle(com.alibaba.fastjson.JSONObject json) {
        android.os.Bundle bundle = new android.os.Bundle();
        if (json != null) {
            for (String key : json.keySet()) {
                bundle.putString(key, json.getString(key));
            }
        }
        return bundle;
    }

    /** The URL-decoded text (UTF-8); null stays null, and text that does not decode is kept as it is. */
    public static String urlDecode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
