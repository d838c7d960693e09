package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in: the customer home's cards, counted from the customer records (category 10
 * potential, 13 returning, 15 new, 16 lost; star, shop follower, member level, blocks), its ad space
 * and the member task guide. A link to the coupon form carries the shop's average order (the orders'
 * goods) and the coupon suggested from it: a tenth off orders of that much, rounded up to tens.
 */
final class Home {

    static final String LINK = "kdbridge://qualator.com/?module=page&identifier=%s&param=%s";

    private Home() {
    }

    static void register() {
        Backend.handle("wdcrm/customer.home", params -> {
            List<JSONObject> all = new ArrayList<>();
            int potential = 0;
            int newCount = 0;
            int back = 0;
            int lost = 0;
            int recent = 0;
            int added = 0;
            int stars = 0;
            int followers = 0;
            int members = 0;
            int blocked = 0;
            for (Object item : Backend.records("customers")) {
                JSONObject customer = (JSONObject) item;
                int category = customer.getIntValue("category");
                if (category == 10) {
                    potential++;
                } else {
                    all.add(customer);
                }
                newCount += category == 15 ? 1 : 0;
                back += category == 13 ? 1 : 0;
                lost += category == 16 ? 1 : 0;
                recent += category != 10 && customer.getIntValue("added_days_ago") < 7 ? 1 : 0;
                added += customer.getIntValue("added_days_ago") < 7 ? 1 : 0;
                stars += customer.getBooleanValue("star") ? 1 : 0;
                followers += customer.getBooleanValue("shop_follower") ? 1 : 0;
                members += customer.getIntValue("member_level") > 0 ? 1 : 0;
                blocked += customer.getIntValue("forbid_im") == 1 || customer.getIntValue("forbid_buyer_item") == 1 ? 1 : 0;
            }
            JSONObject allCustomer = new JSONObject();
            allCustomer.put("totalNum", all.size());
            allCustomer.put("numStr", String.valueOf(all.size()));
            allCustomer.put("newCustomerNum", String.valueOf(newCount));
            allCustomer.put("backCustomerNum", String.valueOf(back));
            allCustomer.put("lostCustomerNum", String.valueOf(lost));
            allCustomer.put("rightSevenData", seven(recent + " new in the last 7 days", "CRMNewCustomersPage", "15"));
            allCustomer.put("forwardUrls", tools());
            JSONObject potentialCustomer = new JSONObject();
            potentialCustomer.put("numStr", String.valueOf(potential));
            potentialCustomer.put("rightSevenData", seven(potential + " browsed but never bought", "CRMPotentialCustomersPage", "10"));
            potentialCustomer.put("forwardUrls", new JSONArray());
            potentialCustomer.put("feedInfos", feeds(10));
            JSONObject newAll = new JSONObject();
            newAll.put("numStr", String.valueOf(Backend.records("customers").size()));
            newAll.put("rightSevenData", seven(added + " added in the last 7 days", "CRMNewAllCustomersPage", ""));
            newAll.put("feedInfos", feeds(15));
            JSONObject member = new JSONObject();
            member.put("title", "Members");
            member.put("generalMemberCount", String.valueOf(members));
            member.put("superMemberCount", "0");
            member.put("payMemberCount", "0");
            member.put("generalMemberJumpUrl", String.format(LINK, "CRMVipPage", "%7B%7D"));
            member.put("rightSevenData", seven(members + " members", "CRMVipPage", ""));
            member.put("forwardUrls", new JSONArray());
            JSONArray header = new JSONArray();
            header.add(figure("Customers", all.size()));
            header.add(figure("New in 7 days", recent));
            header.add(figure("Returning", back));
            JSONObject reply = new JSONObject();
            reply.put("allCustomer", allCustomer);
            reply.put("potentialCustomer", potentialCustomer);
            reply.put("newAllCustomer", newAll);
            reply.put("customerMember", member);
            reply.put("customerHeader", header);
            reply.put("starCustomerNum", stars);
            reply.put("shopFavContent", followers + " customers follow the shop");
            reply.put("tagContent", Backend.records("tags").size() + " tags");
            reply.put("wechatGroupContent", "Share goods to your WeChat groups");
            reply.put("forbidCustomerNumStr", blocked + " blocked");
            reply.put("helpUrl", "https://shop.example/help/crm");
            return reply;
        });
        // the ads of an exhibit space, by its code
        Backend.handle("poseidon/exhibit.spaceJson", params -> {
            String code = Backend.required(params, "exhibitCode");
            JSONObject space = Backend.shop().getJSONObject("exhibits") == null ? null
                    : Backend.shop().getJSONObject("exhibits").getJSONObject(code);
            if (space == null) {
                throw new Backend.BackendException("no exhibit space " + code);
            }
            space = JSON.parseObject(space.toJSONString());
            for (Object block : space.values()) {
                for (Object ad : ((JSONObject) block).getJSONArray("dataList")) {
                    if (((JSONObject) ad).containsKey("page")) {
                        ((JSONObject) ad).put("redirectUrl", link(((JSONObject) ad).getString("page")));
                    }
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("data", space);
            return reply;
        });
        // the member task guide: shown while the shop has no members
        Backend.handle("promotion/shopmember.seller.taskGuide", params -> {
            int members = 0;
            int recentBuyers = 0;
            for (Object item : Backend.records("customers")) {
                JSONObject customer = (JSONObject) item;
                members += customer.getIntValue("member_level") > 0 ? 1 : 0;
                recentBuyers += customer.getIntValue("category") != 10 && customer.getIntValue("added_days_ago") < 7 ? 1 : 0;
            }
            JSONObject reply = new JSONObject();
            reply.put("showGuide", members == 0);
            reply.put("least7DayOrderCustomers", String.valueOf(recentBuyers));
            reply.put("memberCustomers", String.valueOf(members));
            reply.put("target", "10");
            return reply;
        });
    }

    private static JSONObject seven(String content, String alias, String type) {
        JSONObject seven = new JSONObject();
        seven.put("content", content);
        seven.put("forwardUrl", String.format(LINK, alias, type.isEmpty() ? "%7B%7D" : "%7B%22type%22%3A%22" + type + "%22%7D"));
        JSONArray highlight = new JSONArray();
        JSONObject index = new JSONObject();
        index.put("startIndex", 0);
        index.put("endIndex", content.indexOf(' ') < 0 ? content.length() : content.indexOf(' '));
        highlight.add(index);
        seven.put("highlightIndexs", highlight);
        return seven;
    }

    private static JSONObject figure(String title, int value) {
        JSONObject figure = new JSONObject();
        figure.put("title", title);
        figure.put("data", String.valueOf(value));
        return figure;
    }

    /** A link to a page: the coupon form's carries the average order and the suggested coupon, any other none. */
    static String link(String alias) throws Backend.BackendException {
        if (!"CRMSendCouponPage".equals(alias)) {
            return String.format(LINK, alias, "%7B%7D");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Object order : Backend.records("orders")) {
            total = total.add(amount((JSONObject) order));
        }
        int orders = Backend.records("orders").size();
        BigDecimal average = orders == 0 ? BigDecimal.ZERO : total.divide(BigDecimal.valueOf(orders), 2, RoundingMode.HALF_UP);
        int full = Math.max(10, average.divide(BigDecimal.TEN, 0, RoundingMode.CEILING).intValue() * 10);
        return String.format(LINK, alias, Reputation.encode(Reputation.param("full", String.valueOf(full),
                "reduce", String.valueOf(full / 10), "am_value", average.toPlainString())));
    }

    /** What an order's goods cost. */
    static BigDecimal amount(JSONObject order) throws Backend.BackendException {
        BigDecimal amount = BigDecimal.ZERO;
        for (Object itemId : order.getJSONArray("item_ids")) {
            amount = amount.add(new BigDecimal(Backend.find("items", "itemId", String.valueOf(itemId)).getString("price")));
        }
        return amount;
    }

    private static JSONArray tools() throws Backend.BackendException {
        JSONArray tools = new JSONArray();
        for (String[] tool : new String[][]{{"Send coupons", "CRMSendCouponPage"}, {"Batch SMS", "SMSSendPage"}, {"Tags", "CRMCustomerLabelsPage"}}) {
            JSONObject forward = new JSONObject();
            forward.put("title", tool[0]);
            forward.put("forwardUrl", link(tool[1]));
            forward.put("imgUrl", "");
            tools.add(forward);
        }
        return tools;
    }

    private static JSONArray feeds(int category) {
        JSONArray feeds = new JSONArray();
        for (Object item : Backend.records("customers")) {
            JSONObject customer = (JSONObject) item;
            if (customer.getIntValue("category") == category && feeds.size() < 3) {
                JSONObject feed = new JSONObject();
                feed.put("buyerId", customer.getString("buyer_id"));
                feed.put("img", customer.getString("img_head"));
                feed.put("beautifulData", customer.getString("custom_name") + " looked at your goods");
                feeds.add(feed);
            }
        }
        return feeds;
    }
}
