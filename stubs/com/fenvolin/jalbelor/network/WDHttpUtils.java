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
