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

    /** A buyer's member level among the shop's levels, and the levels and paid memberships to pick from. */
    static void registerLevels() {
        Backend.handle("shopmember/crm.getCrmUserLevel", params -> {
            JSONObject customer = Backend.find("customers", "buyer_id", Backend.required(params, "buyer_id"));
            JSONObject user = new JSONObject();
            user.put("member_level", customer.getIntValue("member_level"));
            user.put("status", "BLACK".equals(customer.getString("member_status")) ? "-1" : "1");
            JSONArray levels = new JSONArray();
            for (Object item : Backend.shop().getJSONArray("memberLevels")) {
                JSONObject level = (JSONObject) item;
                JSONObject grade = new JSONObject();
                grade.put("level", level.getIntValue("level"));
                grade.put("name", level.getString("name"));
                grade.put("type", "normal");
                grade.put("codition_text", level.getString("desc"));
                grade.put("equity_range_text", level.getString("equity"));
                levels.add(grade);
            }
            JSONObject banner = new JSONObject();
            banner.put("user_consumption_statistics", String.format("%s spent %.2f in %d purchases",
                    customer.getString("custom_name"), customer.getDoubleValue("cost_money"), customer.getIntValue("buy_times")));
            JSONObject reply = new JSONObject();
            reply.put("crm_user_info", user);
            reply.put("crm_member_level_info_list", levels);
            reply.put("crm_member_pay_info_list", Backend.shop().getJSONArray("payLevels"));
            reply.put("banner_texts", banner);
            return reply;
        });
        // sets a buyer's member level
        Backend.handle("shopmember/crm.updateMemberUserLevelInfo", params -> {
            JSONObject customer = Backend.find("customers", "buyer_id", Backend.required(params, "buyer_id"));
            String level = Backend.required(params, "member_level");
            boolean known = false;
            for (Object item : Backend.shop().getJSONArray("memberLevels")) {
                known |= level.equals(((JSONObject) item).getString("level"));
            }
            if (!known) {
                throw new Backend.BackendException("no member level " + level);
            }
            customer.put("member_level", Integer.parseInt(level));
            return "{}";
        });
        // puts a buyer on the blacklist (BLACK) or takes them off (NORMAL)
        Backend.handle("shopmember/crm.updateMemberUserStatus", params -> {
            JSONObject customer = Backend.find("customers", "buyer_id", Backend.required(params, "buyer_id"));
            String status = Backend.required(params, "member_user_status");
            if (!"BLACK".equals(status) && !"NORMAL".equals(status)) {
                throw new Backend.BackendException("bad member_user_status " + status);
            }
            customer.put("member_status", status);
            return "{}";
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
