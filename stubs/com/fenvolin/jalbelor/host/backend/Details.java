package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Backend stand-in: one customer's detail page. Its summary (profile, trade figures, member level,
 * restrictions), its orders (newest first), its feed in two tabs (type "1": what the buyer looked at
 * or was given; type "2": its orders and coupons) and the goods it bought most, from the customers,
 * orders, items and feeds records.
 */
final class Details {

    private Details() {
    }

    static void register() {
        Backend.handle("wdcrm/customer.summary", params -> {
            JSONObject customer = Backend.find("customers", "buyer_id", Backend.required(params, "buyer_id"));
            JSONObject basic = Profiles.basic(customer);
            basic.put("isAuthApplet", 1);
            JSONArray figures = new JSONArray();
            figures.add(figure("Spent", "¥" + customer.getString("cost_money")));
            figures.add(figure("Orders", String.valueOf(orders(customer).size())));
            figures.add(figure("Bought", customer.getIntValue("buy_times") + " times"));
            JSONObject trade = new JSONObject();
            trade.put("tradeDataInfos", figures);
            trade.put("total_amount", customer.getString("cost_money"));
            JSONObject vip = new JSONObject();
            vip.put("vip_level", Reputation.levelName(customer));
            vip.put("vipUrl", Reputation.vipIcon(customer));
            vip.put("color", "#F6A623");
            vip.put("forwardUrl", String.format(Home.LINK, "CRMVipGradePage", Reputation.encode(Reputation.param("buyerId", customer.getString("buyer_id")))));
            JSONObject summary = new JSONObject();
            summary.put("basic_info", basic);
            summary.put("trade_info", trade);
            summary.put("vip_info", vip);
            summary.put("show_bar", 1);
            JSONObject reply = new JSONObject();
            reply.put("customer_summary", summary);
            reply.put("contactBuyer", 1);
            if (customer.getIntValue("forbid_im") == 1 || customer.getIntValue("forbid_buyer_item") == 1) {
                JSONObject forbid = new JSONObject();
                forbid.put("forbid_msg", customer.getIntValue("forbid_im") == 1 ? "Chat with this buyer is blocked" : "This buyer may not buy");
                reply.put("forbid_msgs", forbid);
            }
            return reply;
        });
        // the buyer's orders, newest first, 20 a page from 0
        Backend.handle("tradeview/seller.getCrmOrderList", params -> {
            JSONObject customer = Backend.find("customers", "buyer_id", Backend.required(params, "buyer_id"));
            JSONArray shown = new JSONArray();
            for (Object record : Backend.page(orders(customer), params, "page_num", "page_size", 0)) {
                JSONObject order = (JSONObject) record;
                JSONArray items = new JSONArray();
                for (Object itemId : order.getJSONArray("item_ids")) {
                    JSONObject item = Backend.find("items", "itemId", (String) itemId);
                    JSONObject line = new JSONObject();
                    line.put("img", item.getString("img"));
                    line.put("detail", item.getString("title"));
                    line.put("totalPrice", item.getString("price"));
                    items.add(line);
                }
                JSONObject row = new JSONObject();
                row.put("id", order.getString("orderId"));
                row.put("addTime", order.getString("pay_time"));
                row.put("orderStatusCn", "Paid");
                row.put("itemInfoList", items);
                shown.add(row);
            }
            JSONObject reply = new JSONObject();
            reply.put("orderList", shown);
            return reply;
        });
        // a tab of the buyer's feed, newest first, 20 a page from 0
        Backend.handle("wdcrm/customer.feed.selectNew", params -> {
            String buyerId = Backend.find("customers", "buyer_id", Backend.required(params, "buyer_id")).getString("buyer_id");
            String type = Backend.required(params, "type");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new Backend.BackendException("no feed tab " + type);
            }
            List<JSONObject> feeds = new ArrayList<>();
            for (JSONObject feed : Reputation.all("feeds")) {
                int kind = feed.getIntValue("feedTypeValue");
                boolean trade = kind == 1010 || kind == 108;
                if (buyerId.equals(feed.getString("buyer_id")) && trade == "2".equals(type)) {
                    feeds.add(feed);
                }
            }
            feeds.sort(Comparator.comparingLong((JSONObject feed) -> feed.getLongValue("feed_time")).reversed());
            JSONArray list = new JSONArray();
            for (Object record : Backend.page(feeds, params, "page", "page_size", 0)) {
                JSONObject feed = (JSONObject) record;
                LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(feed.getLongValue("feed_time")), ZoneId.systemDefault());
                JSONObject shown = new JSONObject();
                shown.put("id", feed.getString("id"));
                shown.put("buyer_id", buyerId);
                shown.put("type", feed.getIntValue("feedTypeValue"));
                shown.put("feed_type", feed.getString("feedTypeStr"));
                shown.put("feed_time", feed.getLongValue("feed_time"));
                shown.put("from", feed.getString("from"));
                shown.put("dt", time.getYear() * 1000 + time.getDayOfYear());
                shown.put("y", String.valueOf(time.getYear()));
                shown.put("m", String.valueOf(time.getMonthValue()));
                shown.put("d", String.valueOf(time.getDayOfMonth()));
                shown.put("MMdd", time.format(DateTimeFormatter.ofPattern("MM-dd", Locale.US)));
                shown.put("HHmm", time.format(DateTimeFormatter.ofPattern("HH:mm", Locale.US)));
                shown.put("content", feed.getJSONObject("content"));
                list.add(shown);
            }
            JSONObject reply = new JSONObject();
            reply.put("list", list);
            return reply;
        });
        // the goods the buyer bought, the most bought first, 20 a page from 0
        Backend.handle("wdcrm/customer.purchasedGoods", params -> {
            JSONObject customer = Backend.find("customers", "buyer_id", Backend.required(params, "buyer_id"));
            Map<String, Integer> bought = new TreeMap<>();
            for (JSONObject order : orders(customer)) {
                for (Object itemId : order.getJSONArray("item_ids")) {
                    bought.merge((String) itemId, 1, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> most = new ArrayList<>(bought.entrySet());
            most.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            JSONArray list = new JSONArray();
            for (Object entry : Backend.page(most, params, "page", "page_size", 0)) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, Integer> times = (Map.Entry<String, Integer>) entry;
                JSONObject item = Backend.find("items", "itemId", times.getKey());
                JSONObject good = new JSONObject();
                good.put("item_name", item.getString("title"));
                good.put("price", item.getString("price"));
                good.put("img_head", item.getString("img"));
                good.put("purchase_num", String.valueOf(times.getValue()));
                list.add(good);
            }
            JSONObject reply = new JSONObject();
            reply.put("list", list);
            return reply;
        });
    }

    private static JSONObject figure(String name, String value) {
        JSONObject figure = new JSONObject();
        figure.put("wenan", name);
        figure.put("value", value);
        return figure;
    }

    private static List<JSONObject> orders(JSONObject customer) {
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : Reputation.all("orders")) {
            if (customer.getString("buyer_id").equals(order.getString("buyer_id"))) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparing((JSONObject order) -> order.getString("pay_time")).reversed());
        return orders;
    }
}
