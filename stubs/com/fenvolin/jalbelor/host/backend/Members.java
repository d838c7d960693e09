package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in: member levels and the members of a level, from the customers' member_level.
 */
final class Members {

    private Members() {
    }

    static void register() {
        // the member count of each level the shop has
        Backend.handle("wdcrm/customer.important.select", params -> {
            JSONArray levels = new JSONArray();
            for (Object item : Backend.shop().getJSONArray("memberLevels")) {
                JSONObject level = (JSONObject) item;
                JSONObject detail = new JSONObject();
                detail.put("member_level", level.getIntValue("level"));
                detail.put("level_name", level.getString("name"));
                detail.put("is_set", "1");
                detail.put("member_count", members(level.getIntValue("level")).size());
                levels.add(detail);
            }
            JSONObject reply = new JSONObject();
            reply.put("member_list", levels);
            reply.put("customer_list", new JSONArray());
            return reply;
        });
        // the members of one level, sorted by total spent or by purchases, 20 a page
        Backend.handle("shopmember/seller.searchMemberInfo", params -> {
            String levelId = Backend.required(params, "level");
            JSONObject level = null;
            for (Object item : Backend.shop().getJSONArray("memberLevels")) {
                if (levelId.equals(((JSONObject) item).getString("level"))) {
                    level = (JSONObject) item;
                }
            }
            if (level == null) {
                throw new Backend.BackendException("no member level " + levelId);
            }
            List<JSONObject> members = members(level.getIntValue("level"));
            String byMoney = params.getString("order_by_costmoney");
            String byTimes = params.getString("order_by_costtime");
            Comparator<JSONObject> order = null;
            if (byMoney != null && !byMoney.isEmpty()) {
                order = Comparator.comparingDouble(customer -> customer.getDoubleValue("cost_money"));
                order = "asc".equals(byMoney) ? order : order.reversed();
            } else if (byTimes != null && !byTimes.isEmpty()) {
                order = Comparator.comparingInt(customer -> customer.getIntValue("buy_times"));
                order = "asc".equals(byTimes) ? order : order.reversed();
            }
            if (order != null) {
                members.sort(order);
            }
            JSONArray customers = new JSONArray();
            for (Object item : Backend.page(members, params, "page", "pageSize", 0)) {
                JSONObject customer = (JSONObject) item;
                JSONObject member = new JSONObject();
                member.put("user_id", customer.getString("buyer_id"));
                member.put("user_nickname", customer.getString("custom_name"));
                member.put("user_header_img", customer.getString("img_head"));
                member.put("user_cost_money", customer.getDoubleValue("cost_money"));
                member.put("user_cost_money_text", String.format("%.2f", customer.getDoubleValue("cost_money")));
                member.put("user_cost_time", customer.getString("buy_times"));
                customers.add(member);
            }
            JSONObject info = new JSONObject();
            info.put("customers", customers);
            info.put("level_name", level.getString("name"));
            info.put("level_desc", level.getString("desc"));
            JSONObject banner = new JSONObject();
            banner.put("member_level_condition", level.getString("desc"));
            JSONObject reply = new JSONObject();
            reply.put("member_level_resp_info", info);
            reply.put("banner_texts", banner);
            return reply;
        });
    }

    private static List<JSONObject> members(int level) {
        List<JSONObject> members = new ArrayList<>();
        for (Object item : Backend.records("customers")) {
            if (((JSONObject) item).getIntValue("member_level") == level) {
                members.add((JSONObject) item);
            }
        }
        return members;
    }
}
