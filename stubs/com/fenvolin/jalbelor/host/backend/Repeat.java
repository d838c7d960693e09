package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Backend stand-in: the repeat-purchase reminder (shop.repeat: on or off, the day after a purchase it
 * goes out, its text and the coupon that comes with it, a coupons record of kind "repeat"; writing the
 * first text turns it on). The
 * figures come from the customer records: who bought (reminded), who bought again, and the reminder
 * coupons. A day other than 8, 15 or 30, an empty or long text and a coupon whose amount off is not
 * below its least amount are refused.
 */
final class Repeat {

    private static final List<String> DAYS = List.of("8", "15", "30");

    private Repeat() {
    }

    static void register() {
        Backend.handle("wdcrm/repeat.repeatHome", params -> {
            JSONObject repeat = repeat();
            int bought = 0;
            int again = 0;
            for (JSONObject customer : Reputation.all("customers")) {
                bought += customer.getIntValue("buy_times") > 0 ? 1 : 0;
                again += customer.getIntValue("buy_times") > 1 ? 1 : 0;
            }
            JSONObject reply = new JSONObject();
            reply.put("yellowBar", repeat.getIntValue("open") == 1 ? "" : "Turn the reminder on to bring buyers back");
            reply.put("dataDesc", "Since the reminder started");
            reply.put("sendedPeople", figure("Reminded", bought));
            reply.put("takedCouponPeople", figure("Took the coupon", kind("repeat")));
            reply.put("repeatBuyPeople", figure("Bought again", again));
            reply.put("openStatus", repeat.getIntValue("open"));
            reply.put("notifyTime", repeat.getString("notifyTime"));
            boolean written = repeat.getString("notifyContent") != null;
            reply.put("createRepeatSetting", written ? 1 : 0);
            reply.put("currentNotifyContent", repeat.getString("notifyContent"));
            reply.put("couponId", repeat.getString("couponId"));
            reply.put("couponInfo", written ? repeat.getString("reduceValue") + " yuan off orders of " + repeat.getString("fullValue") : "");
            return reply;
        });
        Backend.handle("wdcrm/repeat.setNotifyTime", params -> {
            repeat().put("notifyTime", day(params));
            return "{}";
        });
        Backend.handle("wdcrm/repeat.openRepeat", params -> {
            if (repeat().getString("notifyContent") == null) {
                throw new Backend.BackendException("Write the reminder first");
            }
            repeat().put("open", 1);
            return "{}";
        });
        Backend.handle("wdcrm/repeat.closeRepeat", params -> {
            repeat().put("open", 0);
            return "{}";
        });
        Backend.handle("wdcrm/repeat.findRepeatInfo", params -> {
            JSONObject repeat = repeat();
            JSONArray recommended = new JSONArray();
            for (String text : new String[]{"Your fruit should be running low, here is a coupon for the next box.",
                    "The season's best is in; come back for a fresh box."}) {
                recommended.add(new JSONObject().fluentPut("categoryName", "Fruit").fluentPut("notifyContent", text));
            }
            JSONObject reply = new JSONObject();
            reply.put("currentNotifyContent", repeat.getString("notifyContent"));
            reply.put("currentContentNote", "The buyer reads this with the coupon");
            reply.put("goodCaseNote", "Texts that worked for other shops");
            reply.put("recommendContents", recommended);
            reply.put("couponHeaderContent", "A coupon comes with the reminder");
            reply.put("couponBodyContent", "The amount off must be less than the least amount");
            reply.put("couponFootContent", "It is valid for 7 days");
            reply.put("fullValue", repeat.getString("fullValue") == null ? "50" : repeat.getString("fullValue"));
            reply.put("reduceValue", repeat.getString("reduceValue") == null ? "5" : repeat.getString("reduceValue"));
            reply.put("couponId", repeat.getString("couponId"));
            reply.put("openStatus", String.valueOf(repeat.getIntValue("open")));
            return reply;
        });
        Backend.handle("wdcrm/repeat.updateRepeatInfo", params -> {
            String text = Backend.required(params, "notifyContent").trim();
            if (text.isEmpty() || text.length() > 200) {
                throw new Backend.BackendException("The reminder must be 1 to 200 characters");
            }
            String day = day(params);
            int full;
            int reduce;
            try {
                full = Integer.parseInt(Backend.required(params, "fullValue"));
                reduce = Integer.parseInt(Backend.required(params, "reduceValue"));
            } catch (NumberFormatException e) {
                throw new Backend.BackendException("The coupon's amounts must be whole yuan");
            }
            if (reduce < 1 || reduce >= full) {
                throw new Backend.BackendException("The amount off must be 1 or more and less than the least amount");
            }
            JSONObject repeat = repeat();
            JSONArray coupons = Backend.records("coupons");
            JSONObject coupon = repeat.getString("couponId") == null ? null
                    : Backend.find("coupons", "id", repeat.getString("couponId"));
            if (coupon == null) {
                coupon = new JSONObject().fluentPut("id", "k" + (coupons.size() + 1)).fluentPut("kind", "repeat");
                coupons.add(coupon);
            }
            coupon.put("title", "Come back soon");
            coupon.put("full", String.valueOf(full));
            coupon.put("reduce", String.valueOf(reduce));
            if (repeat.getString("notifyContent") == null) {
                // the first reminder written: the seller turned it on to write it
                repeat.put("open", 1);
            }
            repeat.put("couponId", coupon.getString("id"));
            repeat.put("notifyContent", text);
            repeat.put("contentNote", params.getString("contentNote"));
            repeat.put("notifyTime", day);
            repeat.put("fullValue", String.valueOf(full));
            repeat.put("reduceValue", String.valueOf(reduce));
            return "{}";
        });
    }

    private static JSONObject repeat() {
        JSONObject shop = Backend.shop();
        if (shop.getJSONObject("repeat") == null) {
            shop.put("repeat", new JSONObject().fluentPut("open", 0).fluentPut("notifyTime", "8"));
        }
        return shop.getJSONObject("repeat");
    }

    private static String day(JSONObject params) throws Backend.BackendException {
        String day = Backend.required(params, "notifyTime");
        if (!DAYS.contains(day)) {
            throw new Backend.BackendException("A reminder goes out 8, 15 or 30 days after a purchase");
        }
        return day;
    }

    private static int kind(String kind) {
        int count = 0;
        for (JSONObject coupon : Reputation.all("coupons")) {
            count += kind.equals(coupon.getString("kind")) ? 1 : 0;
        }
        return count;
    }

    private static JSONObject figure(String title, int value) {
        return new JSONObject().fluentPut("title", title).fluentPut("value", String.valueOf(value));
    }
}
