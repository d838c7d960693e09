/*
 * Serves four wxgroups requests from in-memory records, rebuilding each group and member on every
 * call by scanning the orders records, so counts, totals and last purchase follow the orders as
 * they stand at request time. The member list sorts by the chosen key with buyerId breaking ties,
 * and the whole order, tie-break included, is reversed unless sortFlag is "0". Renaming trims the
 * name and refuses one left empty.
 */
package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in: the seller's WeChat groups (the wxgroups records: a name and its members, by buyer
 * id). A member's purchases, what they spent and their last purchase come from the orders records, and
 * a group's totals are its members'. The share entries point at the goods picker, the group coupon and
 * the WeChat mini program.
 */
final class WxGroups {

    private WxGroups() {
    }

    static void register() {
        // the groups, 20 a page from 0, with the share entries
        Backend.handle("wdcrm/sellerwxgroup.findSellerWxgroupList", params -> {
            JSONArray data = new JSONArray();
            for (Object group : Backend.page(Reputation.all("wxgroups"), params, "page", "pageSize", 0)) {
                data.add(group((JSONObject) group));
            }
            JSONObject reply = new JSONObject();
            reply.put("data", data);
            reply.put("numStr", Backend.records("wxgroups").size() + " groups");
            reply.put("shareUrls", shareUrls());
            return reply;
        });
        Backend.handle("wdcrm/sellerwxgroup.findOneSellerWxgroup", params -> {
            JSONObject reply = new JSONObject();
            reply.put("data", group(Backend.find("wxgroups", "groupId", Backend.required(params, "groupId"))));
            reply.put("shareUrls", shareUrls());
            return reply;
        });
        // a group's members sorted by last purchase (0), purchases (1) or spent (2); sortFlag 0 rising
        Backend.handle("wdcrm/sellerwxgroupmember.findSellerWxgroupmemberList", params -> {
            JSONObject group = Backend.find("wxgroups", "groupId", Backend.required(params, "groupId"));
            List<JSONObject> members = new ArrayList<>();
            for (Object buyer : group.getJSONArray("members")) {
                members.add(member(Backend.find("customers", "buyer_id", String.valueOf(buyer)), group));
            }
            Comparator<JSONObject> order;
            String by = Backend.required(params, "orderById");
            switch (by) {
                case "0":
                    order = Comparator.comparing(m -> m.getString("feedTime"));
                    break;
                case "1":
                    order = Comparator.comparingInt(m -> m.getIntValue("tradeNum"));
                    break;
                case "2":
                    order = Comparator.comparing(m -> new BigDecimal(m.getString("tradePrice")));
                    break;
                default:
                    throw new Backend.BackendException("no order " + by);
            }
            order = order.thenComparing(m -> m.getString("buyerId"));
            members.sort("0".equals(params.getString("sortFlag")) ? order : order.reversed());
            JSONObject reply = new JSONObject();
            reply.put("list", Backend.page(members, params, "page", "pageSize", 0));
            return reply;
        });
        Backend.handle("wdcrm/sellerwxgroup.updateGroupName", params -> {
            JSONObject group = Backend.find("wxgroups", "groupId", Backend.required(params, "groupId"));
            String name = Backend.required(params, "groupName").trim();
            if (name.isEmpty()) {
                throw new Backend.BackendException("Enter a group name");
            }
            group.put("groupName", name);
            return "{}";
        });
    }

    private static JSONObject group(JSONObject group) throws Backend.BackendException {
        JSONArray imgs = new JSONArray();
        int orders = 0;
        BigDecimal spent = BigDecimal.ZERO;
        for (Object buyer : group.getJSONArray("members")) {
            JSONObject member = member(Backend.find("customers", "buyer_id", String.valueOf(buyer)), group);
            imgs.add(member.getString("imgHead"));
            orders += member.getIntValue("tradeNum");
            spent = spent.add(new BigDecimal(member.getString("tradePrice")));
        }
        JSONObject shown = new JSONObject();
        shown.put("groupId", group.getString("groupId"));
        shown.put("groupName", group.getString("groupName"));
        shown.put("imgs", imgs);
        shown.put("groupNum", imgs.size() + " members");
        shown.put("numStr", imgs.size() + " members");
        shown.put("tradeTotalNum", orders + " orders");
        shown.put("tradeTotalPrice", spent.toPlainString() + " yuan");
        return shown;
    }

    /** A member with what they bought from the orders records. */
    private static JSONObject member(JSONObject customer, JSONObject group) throws Backend.BackendException {
        int orders = 0;
        BigDecimal spent = BigDecimal.ZERO;
        String last = "";
        for (JSONObject order : Reputation.all("orders")) {
            if (customer.getString("buyer_id").equals(order.getString("buyer_id"))) {
                orders++;
                spent = spent.add(Home.amount(order));
                // pay_time values are compared as text, and last starts empty, so a member with no
                // orders gets an empty feedTime, which sorts first when rising.
                last = order.getString("pay_time").compareTo(last) > 0 ? order.getString("pay_time") : last;
            }
        }
        JSONObject member = new JSONObject();
        member.put("buyerId", customer.getString("buyer_id"));
        member.put("groupId", group.getString("groupId"));
        member.put("noteName", Reputation.name(customer));
        member.put("imgHead", customer.getString("img_head"));
        member.put("tradeNum", String.valueOf(orders));
        member.put("tradePrice", spent.toPlainString());
        member.put("feedTime", last);
        return member;
    }

    private static JSONObject shareUrls() throws Backend.BackendException {
        JSONObject item = new JSONObject();
        item.put("shareName", "Share goods");
        item.put("smallProgId", "gh_shop");
        JSONObject coupon = new JSONObject();
        coupon.put("shareName", "Group coupon");
        coupon.put("shareUrl", Home.link("CRMSendCouponPage"));
        JSONObject wl = new JSONObject();
        wl.put("shareName", "Shop card");
        wl.put("smallProgId", "gh_shop");
        wl.put("title", Backend.shop().getString("shopName"));
        wl.put("description", "Fresh fruit every week");
        wl.put("sendWlPic", Reputation.WEB + "img/shop-card.png");
        wl.put("path", "/pages/shop/index?shopId=" + Backend.shop().getString("shopId"));
        JSONObject urls = new JSONObject();
        urls.put("shareItem", item);
        urls.put("groupCopon", coupon);
        urls.put("sendWl", wl);
        return urls;
    }
}
