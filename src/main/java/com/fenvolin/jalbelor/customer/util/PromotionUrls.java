/*
 * Returns the VIP promotion page address, using the test host when the build environment equals
 * the test environment constant.
 */
package com.fenvolin.jalbelor.customer.util;

import com.fenvolin.jalbelor.build.WDBuild;

public class PromotionUrls {

    public static String getVipPromotionUrl() {
        if (WDBuild.WD_TEST_ENV.equalsIgnoreCase(WDBuild.getEnv())) {
            return "https://test.shop.example/p5/promotion/vip/index.php";
        }else{
            return "https://shop.example/promotion/vip/index.php";
        }
    }
}
