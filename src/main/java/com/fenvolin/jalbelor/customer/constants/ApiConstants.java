package com.fenvolin.jalbelor.customer.constants;

/**
 * Paths of the plug-in's requests to the host's API server (see ApiUrl.createUrl).
 */
public class ApiConstants {

    /**
     * 设置包邮: the shop's free-postage threshold and whether remote areas are included.
     */
    public static final String FREE_POSTAGE_URL = "wd/shop/set_free_postage";
}
