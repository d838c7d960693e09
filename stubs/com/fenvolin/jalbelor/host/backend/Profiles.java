package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in: one customer's profile (note name, gender, phone, WeChat, QQ, birthday, area,
 * street, marital status, description), star, restrictions (blocked chat, prohibited purchases) and
 * the shop's own profile fields ("materials", defined in the shop record) with the values the seller
 * filled in for the customer. All of it lives in the customer record. A star status is 2 for starred,
 * 1 for not. The shop's free-postage setting (an amount above zero, remote areas "0" included or "1"
 * not) lives in the shop record and is set by the signed-in seller alone.
 */
final class Profiles {

    private static final String[] FIELDS = {"note_name", "weixin", "telephone", "qq", "gender", "birthday", "street", "marriage"};

    private Profiles() {
    }

    static void register() {
        Backend.handle("wd/shop/set_free_postage", params -> {
            JSONObject shop = Backend.shop();
            if (!shop.getString("shopId").equals(params.getString("userID")) || params.getString("wduss") == null
                    || params.getString("wduss").isEmpty()) {
                throw new Backend.BackendException("Sign in to change the shop's settings");
            }
            String price = Backend.required(params, "free_postage_price");
            String remote = Backend.required(params, "remote_free_postage");
            try {
                if (new java.math.BigDecimal(price).signum() <= 0) {
                    throw new NumberFormatException(price);
                }
            } catch (NumberFormatException e) {
                throw new Backend.BackendException("The amount must be above zero");
            }
            if (!remote.equals("0") && !remote.equals("1")) {
                throw new Backend.BackendException("no remote setting " + remote);
            }
            shop.put("freePostage", new JSONObject().fluentPut("price", price).fluentPut("remote", remote));
            Tasks.finish(7);
            return "{}";
        });
        Backend.handle("wdcrm/forbidcustomer.queryForbidStatus", params -> {
            JSONObject customer = customer(params, "buyerId");
            JSONObject reply = new JSONObject();
            reply.put("forbid_im", flag("im", customer.getIntValue("forbid_im")));
            reply.put("forbid_buyer_item", flag("buyer_item", customer.getIntValue("forbid_buyer_item")));
            return reply;
        });
        Backend.handle("wdcrm/forbidcustomer.updateForbidImData", params -> setFlag(customer(params, "buyerId"), "forbid_im", params.getString("imFlag")));
        Backend.handle("wdcrm/forbidcustomer.updateForbidData", params -> setFlag(customer(params, "buyerId"), "forbid_buyer_item", params.getString("buyerItemFlag")));
        Backend.handle("wdcrm/customer.detail", params -> {
            JSONObject reply = new JSONObject();
            reply.put("basic_info", basic(customer(params, "buyer_id")));
            return reply;
        });
        // the profile fields the request names; the rest stay
        Backend.handle("wdcrm/customer.update", params -> {
            JSONObject customer = customer(params, "buyer_id");
            String phone = params.getString("telephone");
            if (phone != null && !phone.isEmpty() && !phone.matches("1\\d{10}")) {
                throw new Backend.BackendException("The phone number " + phone + " is not a mobile number");
            }
            for (String field : FIELDS) {
                if (params.containsKey(field)) {
                    customer.put(field, params.getString(field));
                }
            }
            if (params.containsKey("desc")) {
                customer.put("describe", params.getString("desc"));
            }
            if (params.containsKey("address")) {
                customer.put("address", params.getJSONArray("address"));
            }
            return "";
        });
        Backend.handle("wdcrm/customer.star.update", params -> {
            JSONObject customer = customer(params, "buyer_id");
            String star = Backend.required(params, "star_status");
            if (!"1".equals(star) && !"2".equals(star)) {
                throw new Backend.BackendException("bad star_status " + star);
            }
            customer.put("star", "2".equals(star));
            JSONObject reply = new JSONObject();
            reply.put("result", "success");
            return reply;
        });
        Backend.handle("wdcrm/material.getMaterialByBuyerId", params -> materials(customer(params, "buyerId")));
        // the values the seller changed, by material id
        Backend.handle("wdcrm/material.updateMaterialByBuyerId", params -> {
            JSONObject customer = customer(params, "buyerId");
            JSONObject values = customer.getJSONObject("materials");
            if (values == null) {
                values = new JSONObject();
                customer.put("materials", values);
            }
            JSONArray changed = params.getJSONArray("materials");
            for (Object item : changed == null ? new JSONArray() : changed) {
                String id = ((JSONObject) item).getString("materialId");
                if (material(id) == null) {
                    throw new Backend.BackendException("no material " + id);
                }
                values.put(id, ((JSONObject) item).getString("customerValue"));
            }
            return materials(customer);
        });
    }

    private static JSONObject customer(JSONObject params, String key) throws Backend.BackendException {
        return Backend.find("customers", "buyer_id", Backend.required(params, key));
    }

    private static JSONObject flag(String key, int status) {
        JSONObject flag = new JSONObject();
        flag.put("key", key);
        flag.put("status", status);
        return flag;
    }

    private static Object setFlag(JSONObject customer, String field, String flag) throws Backend.BackendException {
        if (!"0".equals(flag) && !"1".equals(flag)) {
            throw new Backend.BackendException("bad flag " + flag);
        }
        customer.put(field, Integer.parseInt(flag));
        return "";
    }

    /** The profile the detail and edit pages show. */
    static JSONObject basic(JSONObject customer) {
        JSONObject basic = new JSONObject();
        basic.put("id", customer.getString("buyer_id"));
        basic.put("customer_name", customer.getString("custom_name"));
        basic.put("original_name", customer.getString("custom_name"));
        basic.put("buyer_nickname", customer.getString("custom_name"));
        basic.put("img_head", customer.getString("img_head"));
        basic.put("describe", customer.getString("describe"));
        for (String field : FIELDS) {
            basic.put(field, customer.getString(field));
        }
        basic.put("address", customer.getJSONArray("address"));
        basic.put("star_status", customer.getBooleanValue("star") ? 2 : 1);
        basic.put("customerType", customer.getIntValue("category"));
        JSONArray tags = new JSONArray();
        for (Object tagId : customer.getJSONArray("tag_ids")) {
            for (JSONObject tag : Reputation.all("tags")) {
                if (tagId.equals(tag.getString("tag_id"))) {
                    JSONObject shown = new JSONObject();
                    shown.put("tag_id", tag.getString("tag_id"));
                    shown.put("tag_name", tag.getString("tag_name"));
                    tags.add(shown);
                }
            }
        }
        basic.put("tags", tags);
        return basic;
    }

    private static JSONObject material(String id) {
        JSONArray defined = Backend.shop().getJSONArray("materials");
        for (Object material : defined == null ? new JSONArray() : defined) {
            if (((JSONObject) material).getString("materialId").equals(id)) {
                return (JSONObject) material;
            }
        }
        return null;
    }

    private static JSONObject materials(JSONObject customer) {
        JSONObject values = customer.getJSONObject("materials");
        JSONArray list = new JSONArray();
        JSONArray defined = Backend.shop().getJSONArray("materials");
        for (Object material : defined == null ? new JSONArray() : defined) {
            JSONObject item = (JSONObject) ((JSONObject) material).clone();
            item.put("customerValue", values == null ? "" : values.getString(item.getString("materialId")));
            list.add(item);
        }
        JSONObject reply = new JSONObject();
        reply.put("materialInfo", list);
        return reply;
    }
}
