package com.fenvolin.lib.im.extension.common;

/**
 * Stand-in for the host IM SDK's coupon message body: the coupon's id, its page and the line the buyer
 * reads.
 */
public class CouponMsgContent {

    public String couponId;
    public String couponUrl;
    public String couponContent;

    public void setCouponID(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }
}
