package com.fenvolin.jalbelor.base.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's server-configured popups: which page each popup id belongs to. The host
 * stand-in has no popups configured, so none is ever shown.
 */
public class WDCommonPopupViewManager {

    public static final Map<String, String> COMMON_POPUP_VIEW = new HashMap<>();
}
