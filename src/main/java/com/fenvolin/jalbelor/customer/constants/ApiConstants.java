package com.fenvolin.jalbelor.customer.constants;

/**
 * Paths of the plug-in's requests to the host's API server (see ApiUrl.createUrl), and the shop's
 * web pages it opens when the remote config names none.
 */
public class ApiConstants {

    /**
     * 设置包邮: the shop's free-postage threshold and whether remote areas are included.
     */
    public static final String FREE_POSTAGE_URL = "wd/shop/set_free_postage";

    private static final String WEB_HOST = "https://shop.example/";

    /**
     * 会员设置: the web page where the seller sets up the shop's membership.
     */
    public static String getMemberSettingUrl() {
        return WEB_HOST + "member/setting";
    }

    /**
     * 会员权益: the page of the membership's benefits that buyers are sent (the caller adds shopid).
     */
    public static String getMemberRightsUrl() {
        return WEB_HOST + "member/rights";
    }
}
