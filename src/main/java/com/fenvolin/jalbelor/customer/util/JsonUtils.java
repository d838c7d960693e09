/*
 * Null-tolerant readers for fastjson objects. Each looks up a key and returns the value when it
 * can be read, otherwise a fallback: "", 0, or a new empty array or object. The empty catch blocks
 * make a null object, an absent key and a failed conversion all produce that fallback.
 */
package com.fenvolin.jalbelor.customer.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JsonUtils {


    public static String optString(JSONObject jsonObject, String name) {
        try {
            if (jsonObject != null && jsonObject.containsKey(name)) {
                // A key stored with a null value falls through to "", so callers cannot tell it
                // apart from a missing key.
                if (jsonObject.getString(name) != null) {
                    return jsonObject.getString(name);
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static int optInt(JSONObject jsonObject, String name) {
        try {
            if (jsonObject != null && jsonObject.containsKey(name)) {
                // Conversion failures are swallowed by the empty catch below, so they also yield
                // 0.
                return jsonObject.getIntValue(name);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static long optLong(JSONObject jsonObject, String name) {
        try {
            if (jsonObject != null && jsonObject.containsKey(name)) {
                // getLong returns a boxed Long, and it is unboxed inside the try, so a failure
                // there also lands on the 0 default.
                return jsonObject.getLong(name);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static JSONArray optJSONArray(JSONObject jsonObject, String key) {
        try {
            if (jsonObject != null && jsonObject.containsKey(key)) {
                return jsonObject.getJSONArray(key);
            }
        } catch (Exception e) {
        }
        // A fresh empty container lets callers iterate without a null check when the key is
        // absent.
        return new JSONArray();
    }

    public static JSONObject optJSONObject(JSONObject jsonObject, String key) {
        try {
            if (jsonObject != null && jsonObject.containsKey(key)) {
                return jsonObject.getJSONObject(key);
            }
        } catch (Exception e) {
        }
        return new JSONObject();
    }

}
