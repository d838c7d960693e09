package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in: coupons. The shop's own coupons are the coupons records of kind "shop"; a coupon
 * made for one buyer ("personal"), for the customers of an analysis case ("case", one a customer) or
 * for chosen groups and tags ("group", one a customer) is added to them. Greetings rotate through the
 * greetings records by a cursor; a case's coupons carry the greeting its form shows last (kept in
 * the shop record). Amounts are whole yuan of 1 or more, and the amount off stays below
 * the least order amount.
 */
final class Coupons {

    private Coupons() {
    }

    static void register() {
        // the defaults of a coupon for one buyer
        Backend.handle("wdcrm/coupon.forbuyer", params -> {
            JSONObject customer = Backend.find("customers", "buyer_id", Backend.required(params, "buyer_id"));
            JSONObject data = defaults();
            data.put("buyerName", Reputation.name(customer));
            JSONObject reply = new JSONObject();
            reply.put("data", data);
            return reply;
        });
        // the greeting after the cursor's, and its own cursor
        Backend.handle("wdcrm/coupon.changeGreeting", params -> {
            JSONObject reply = new JSONObject();
            reply.put("data", greeting(params));
            return reply;
        });
        Backend.handle("todoserver/coupon.personal.create", params -> {
            JSONObject coupon = coupon("personal", params.getString("title"), amount(params, "leastCost"),
                    amount(params, "reduce"), amount(params, "day"));
            JSONObject reply = new JSONObject();
            reply.put("couponId", coupon.getString("id"));
            reply.put("couponTitle", coupon.getString("reduce") + " yuan off orders of " + coupon.getString("full"));
            reply.put("couponWelcome", coupon.getString("title"));
            reply.put("couponIcon", Reputation.WEB + "img/coupon.png");
            reply.put("couponUrl", Reputation.WEB + "coupon/" + coupon.getString("id"));
            return reply;
        });
        // the shop's own coupons, 20 a page from 0
        Backend.handle("wdcrm/coupon.getShopCouponList", params -> {
            List<JSONObject> shop = new ArrayList<>();
            for (JSONObject coupon : Reputation.all("coupons")) {
                if ("shop".equals(coupon.getString("kind"))) {
                    shop.add(coupon);
                }
            }
            JSONArray list = new JSONArray();
            for (Object record : Backend.page(shop, params, "page", "pageSize", 0)) {
                JSONObject coupon = (JSONObject) record;
                JSONObject shown = new JSONObject();
                shown.put("id", coupon.getString("id"));
                shown.put("title", coupon.getString("title"));
                shown.put("realTitle", coupon.getString("reduce") + " yuan off");
                shown.put("full_in_yuan", coupon.getString("full"));
                shown.put("reduce_in_yuan", coupon.getString("reduce"));
                shown.put("stock", coupon.getString("stock"));
                shown.put("startTimeDesc", coupon.getString("start"));
                shown.put("endTimeDesc", coupon.getString("end"));
                shown.put("open_get", coupon.getBooleanValue("open_get"));
                shown.put("biz_type", coupon.getIntValue("biz_type"));
                shown.put("shareUrl", Reputation.WEB + "coupon/" + coupon.getString("id"));
                list.add(shown);
            }
            JSONObject reply = new JSONObject();
            reply.put("shopCouponList", list);
            reply.put("count", String.valueOf(shop.size()));
            reply.put("iconUrl", Reputation.WEB + "img/coupon.png");
            reply.put("addCouponUrl", String.format(Home.LINK, "CouponCreatePage", "%7B%7D"));
            return reply;
        });
        // the defaults of a coupon for an analysis case's customers
        Backend.handle("wdcrm/coupon.forcustomerana", params -> {
            JSONObject caze = Backend.find("cases", "caseId", Backend.required(params, "caseId"));
            int total = caze.getJSONArray("buyerIds").size();
            JSONObject reply = defaults();
            reply.put("title", caze.getString("title"));
            reply.put("firseSection", "Dear customer,");
            reply.put("totalNum", total);
            reply.put("dialogBody", "Each of the " + total + " customers gets one coupon and a message with it.");
            Backend.shop().put("caseGreeting", reply.getString("secondSection"));
            return reply;
        });
        Backend.handle("wdcrm/coupon.changeGreetingCustomerAna", params -> {
            JSONObject reply = greeting(params);
            reply.put("helloMsg", "Dear customer,");
            Backend.shop().put("caseGreeting", reply.getString("greeting"));
            return reply;
        });
        // one coupon for each customer of the case
        Backend.handle("wdcrm/coupon.sendGroupCoupon", params -> {
            JSONObject caze = Backend.find("cases", "caseId", Backend.required(params, "caseId"));
            int full = amount(params, "fullValue");
            int reduce = amount(params, "reduceValue");
            int days = amount(params, "endDay");
            JSONArray buyers = caze.getJSONArray("buyerIds");
            for (Object buyer : buyers) {
                coupon("case", caze.getString("title"), full, reduce, days).fluentPut("buyer_id", buyer)
                        .put("greeting", Backend.shop().getString("caseGreeting"));
            }
            JSONObject data = new JSONObject();
            data.put("responseData", buyers.size() + " coupons sent");
            JSONObject reply = new JSONObject();
            reply.put("data", data);
            return reply;
        });
        // the groups with customers in them, and the tags with customers, 20 a page from 0
        Backend.handle("wdcrm/coupon.group.list", params -> {
            JSONArray groups = new JSONArray();
            for (String[] segment : Backend.SEGMENTS) {
                int count = Customers.where(c -> segment[0].equals(c.getString("category"))).size();
                if (count > 0) {
                    JSONObject shown = new JSONObject();
                    shown.put("customer_type", Integer.parseInt(segment[0]));
                    shown.put("customer_type_name", segment[1]);
                    shown.put("total_num", count);
                    groups.add(shown);
                }
            }
            List<JSONObject> tags = new ArrayList<>();
            for (JSONObject tag : Reputation.all("tags")) {
                int count = Tags.customerCount(tag.getString("tag_id"));
                if (count > 0) {
                    JSONObject shown = new JSONObject();
                    shown.put("tag_id", tag.getString("tag_id"));
                    shown.put("tag_name", tag.getString("tag_name"));
                    shown.put("count", count);
                    tags.add(shown);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("highvalueBaseBeans", groups);
            reply.put("tagsCustomerBeans", Backend.page(tags, params, "page", "pageSize", 0));
            return reply;
        });
        // one coupon for each customer in a chosen group or with a chosen tag
        Backend.handle("todoserver/coupon.group.send", params -> {
            int full = amount(params, "full");
            int reduce = amount(params, "reduce");
            int days = amount(params, "effect_days");
            List<Object> types = JSON.parseArray(Backend.required(params, "current_type_list"));
            List<Object> tagIds = JSON.parseArray(Backend.required(params, "tag_ids"));
            List<JSONObject> to = new ArrayList<>();
            for (JSONObject customer : Reputation.all("customers")) {
                boolean inGroup = types.contains(customer.getIntValue("category"));
                boolean tagged = false;
                for (Object tagId : tagIds) {
                    tagged |= customer.getJSONArray("tag_ids").contains(String.valueOf(tagId));
                }
                if (inGroup || tagged) {
                    to.add(customer);
                }
            }
            if (to.isEmpty()) {
                throw new Backend.BackendException("Choose at least one group of customers");
            }
            for (JSONObject customer : to) {
                coupon("group", "", full, reduce, days).put("buyer_id", customer.getString("buyer_id"));
            }
            JSONObject reply = new JSONObject();
            reply.put("sent", to.size());
            return reply;
        });
    }

    /** The amounts a new coupon starts with, and the lines under the form. */
    private static JSONObject defaults() {
        JSONObject data = new JSONObject();
        data.put("secondSection", Backend.records("greetings").getString(0));
        data.put("priceValue", "5");
        data.put("fullPrice", "50");
        data.put("defaultPeriod", "7");
        JSONArray foot = new JSONArray();
        foot.add("The coupon is valid from the day it is sent");
        foot.add("A buyer can use <b>one</b> coupon an order");
        data.put("footText", foot);
        return data;
    }

    /** The greeting after the cursor's (wrapping round), with its own index as the next cursor. */
    private static JSONObject greeting(JSONObject params) throws Backend.BackendException {
        JSONArray greetings = Backend.records("greetings");
        int at;
        try {
            at = (Integer.parseInt(Backend.required(params, "next")) + 1) % greetings.size();
        } catch (NumberFormatException e) {
            throw new Backend.BackendException("bad cursor " + params.getString("next"));
        }
        JSONObject greeting = new JSONObject();
        greeting.put("greeting", greetings.getString(at));
        greeting.put("next", String.valueOf(at));
        return greeting;
    }

    /** A whole amount of 1 or more; the backend refuses any other. */
    private static int amount(JSONObject params, String name) throws Backend.BackendException {
        try {
            int amount = Integer.parseInt(Backend.required(params, name));
            if (amount >= 1) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Backend.BackendException("The " + name + " must be a whole number of 1 or more");
    }

    /** Adds a coupon to the records; the amount off must stay below the least order amount. */
    private static JSONObject coupon(String kind, String title, int full, int reduce, int days) throws Backend.BackendException {
        if (reduce >= full) {
            throw new Backend.BackendException("The amount off must be less than the least order amount");
        }
        JSONArray coupons = Backend.records("coupons");
        JSONObject coupon = new JSONObject();
        coupon.put("id", "k" + (coupons.size() + 1));
        coupon.put("kind", kind);
        coupon.put("title", title == null ? "" : title);
        coupon.put("full", String.valueOf(full));
        coupon.put("reduce", String.valueOf(reduce));
        coupon.put("start", LocalDate.now().toString());
        coupon.put("end", LocalDate.now().plusDays(days).toString());
        coupons.add(coupon);
        return coupon;
    }

}
