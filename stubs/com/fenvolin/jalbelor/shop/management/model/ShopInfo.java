package com.fenvolin.jalbelor.shop.management.model;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the host's shop info: the shop record's name, logo, page and free-postage setting.
 */
public class ShopInfo {

    private final JSONObject shop;

    public ShopInfo(JSONObject shop) {
        this.shop = shop;
    }

    public String getFree_postage_price() {
        return shop.getJSONObject("freePostage") == null ? null : shop.getJSONObject("freePostage").getString("price");
    }

    public String getRemote_free_postage() {
        return shop.getJSONObject("freePostage") == null ? null : shop.getJSONObject("freePostage").getString("remote");
    }

    public String getNote() {
        return shop.getString("shopName");
    }

    public String getLogo() {
        return shop.getString("shopLogo");
    }

    public String getShopURL() {
        return "https://shop.example/shop/" + shop.getString("shopId");
    }
}
