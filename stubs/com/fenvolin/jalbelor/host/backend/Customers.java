package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Backend stand-in: the customer lists. A customer's fields decide where it falls: its category (10
 * potential, 13 returning, 15 new, 16 lost), star, whether it follows the shop, its member level,
 * whether it bought (the transaction customers) and how many days ago it was added. Lists page 20 at
 * a time; the last purchase comes from the orders records.
 */
final class Customers {

    /** The new all-customers list's sources: id, name, who falls in it. */
    private static final Object[][] SOURCES = {
            {"-1", "All", (Predicate<JSONObject>) c -> true},
            {"1", "Bought", (Predicate<JSONObject>) c -> c.getIntValue("buy_times") > 0},
            {"2", "Follow the shop", (Predicate<JSONObject>) c -> c.getBooleanValue("shop_follower")},
            {"3", "Members", (Predicate<JSONObject>) c -> c.getIntValue("member_level") > 0}};

    /** How customers came to the shop, a segment list's second filter (feed_source): id, name, who. */
    private static final Object[][] CHANNELS = {
            {"0", "All", (Predicate<JSONObject>) c -> true},
            {"1", "Followed the shop", (Predicate<JSONObject>) c -> c.getBooleanValue("shop_follower")},
            {"2", "Bought without following", (Predicate<JSONObject>) c -> !c.getBooleanValue("shop_follower") && c.getIntValue("buy_times") > 0},
            {"3", "Only visited", (Predicate<JSONObject>) c -> !c.getBooleanValue("shop_follower") && c.getIntValue("buy_times") == 0}};

    /** What a list's customers have in common, by list type. */
    private static final java.util.Map<Integer, String> NOTICES = java.util.Map.of(
            9, "Customers you starred", 10, "They visited but have not bought", 13, "They bought more than once",
            15, "They bought for the first time lately", 16, "They have not come back for a long time",
            17, "They follow your shop", 18, "Members of your shop");

    private Customers() {
    }

    static void register() {
        // a segment (10, 13, 15, 16), the followers (17) or the members (18), pages from 0
        Backend.handle("wdcrm/customer.select", params -> {
            String type = Backend.required(params, "customerType");
            Predicate<JSONObject> in;
            switch (type) {
                case "10": case "13": case "15": case "16":
                    in = c -> type.equals(c.getString("category"));
                    break;
                case "17":
                    in = c -> c.getBooleanValue("shop_follower");
                    break;
                case "18":
                    in = c -> c.getIntValue("member_level") > 0;
                    break;
                default:
                    throw new Backend.BackendException("no customer type " + type);
            }
            return segment(in, params, Integer.parseInt(type));
        });
        Backend.handle("wdcrm/customer.star.select", params -> segment(c -> c.getBooleanValue("star"), params, 9));
        // the customers who bought, sorted by order_by (1 spent, 2 purchases, 3 last purchase), pages from 0
        Backend.handle("wdcrm/customer.select.all", params -> {
            List<JSONObject> bought = where(c -> c.getIntValue("buy_times") > 0);
            String orderBy = params.getString("order_by");
            Comparator<JSONObject> order;
            switch (orderBy == null ? "1" : orderBy) {
                case "1":
                    order = Comparator.comparingDouble(c -> c.getDoubleValue("cost_money"));
                    break;
                case "2":
                    order = Comparator.comparingInt(c -> c.getIntValue("buy_times"));
                    break;
                case "3":
                    order = Comparator.comparing(Customers::lastTime);
                    break;
                default:
                    throw new Backend.BackendException("no order " + orderBy);
            }
            order = order.thenComparing(c -> c.getString("buyer_id"));
            bought.sort("true".equals(params.getString("asc")) ? order : order.reversed());
            JSONObject reply = new JSONObject();
            reply.put("list", shown(Backend.page(bought, params, "page", "page_size", 0)));
            reply.put("total_count", bought.size());
            reply.put("num", numbers(bought));
            reply.put("desc", "Customers who have bought from the shop at least once.");
            JSONArray today = new JSONArray();
            String[][] memberships = {{"Members", "member"}, {"Paid members", "paid"}, {"Top-ups", "recharge"}};
            for (String[] membership : memberships) {
                JSONObject num = new JSONObject();
                num.put("name", membership[0]);
                num.put("value", String.valueOf(membership[1].equals("member") ? where(c -> c.getIntValue("member_level") > 0).size() : 0));
                num.put("forwardUrl", Reputation.WEB + "members/" + membership[1]);
                today.add(num);
            }
            reply.put("todayMemberNum", today);
            JSONObject hand = new JSONObject();
            hand.put("leftText", "Bring your customers back with a coupon");
            hand.put("rightText", "How");
            hand.put("forwardUrl", Reputation.WEB + "help/promotion");
            reply.put("promotionHandBook", hand);
            return reply;
        });
        // every customer, or one source of them (customerSource), newest first, pages from 1
        Backend.handle("wdcrm/customer.select.allCustomerList", params -> {
            JSONArray tags = new JSONArray();
            List<JSONObject> customers = pick(where(c -> true), SOURCES, params.getString("customerSource"), tags);
            customers.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("added_days_ago")).thenComparing(c -> c.getString("buyer_id")));
            JSONArray list = new JSONArray();
            for (Object record : Backend.page(customers, params, "page", "page_size", 1)) {
                JSONObject customer = (JSONObject) record;
                JSONObject item = new JSONObject();
                item.put("buyer_id", customer.getString("buyer_id"));
                item.put("note_name", Reputation.name(customer));
                item.put("img_head", customer.getString("img_head"));
                item.put("content", customer.getIntValue("buy_times") > 0
                        ? "Bought " + customer.getIntValue("buy_times") + " times, spent ¥" + customer.getString("cost_money") : "Has not bought yet");
                item.put("sourceTime", "Added " + customer.getIntValue("added_days_ago") + " days ago");
                list.add(item);
            }
            JSONObject reply = new JSONObject();
            reply.put("list", list);
            reply.put("total_count", customers.size());
            reply.put("tag_list", tags);
            reply.put("num", numbers(where(c -> true)));
            reply.put("desc", "Everyone who bought from, followed or visited the shop.");
            return reply;
        });
        // a name, note name or phone that holds the term, pages from 0
        Backend.handle("wdcrm/customer.all.select", params -> {
            String term = Backend.required(params, "search_term").toLowerCase(Locale.US);
            List<JSONObject> found = where(c -> c.getString("custom_name").toLowerCase(Locale.US).contains(term)
                    || c.getString("note_name").toLowerCase(Locale.US).contains(term) || c.getString("telephone").contains(term));
            JSONObject reply = new JSONObject();
            reply.put("list", shown(Backend.page(found, params, "page", "page_size", 0)));
            return reply;
        });
        // the customers the shop won, by the way they came: followers, buyers who do not follow, visitors
        Backend.handle("wdcrm/customer.accessCustomer", params -> {
            String[] colors = {"F5A623", "4A90E2", "9B9B9B"};
            int all = Backend.records("customers").size();
            JSONArray counts = new JSONArray();
            JSONArray groups = new JSONArray();
            for (int i = 0; i < colors.length; i++) {
                @SuppressWarnings("unchecked")
                int num = where((Predicate<JSONObject>) CHANNELS[i + 1][2]).size();
                String title = (String) CHANNELS[i + 1][1];
                JSONObject channel = new JSONObject();
                channel.put("title", title);
                channel.put("num", num);
                channel.put("percent", all == 0 ? 0 : Math.round(100f * num / all));
                channel.put("color", colors[i]);
                counts.add(channel);
                JSONObject todo = new JSONObject();
                todo.put("title", num + " customers " + title.toLowerCase(Locale.US));
                todo.put("description", "A coupon brings them back");
                todo.put("wenan", "Send a coupon");
                todo.put("forward_url", Home.link("CRMSendCouponPage"));
                JSONArray todos = new JSONArray();
                todos.add(todo);
                JSONObject group = new JSONObject();
                group.put("type", i + 1);
                group.put("title", title);
                group.put("num", num);
                group.put("intepercent_todo", todos);
                group.put("tools_list", new JSONArray());
                groups.add(group);
            }
            JSONObject reply = new JSONObject();
            reply.put("title", "Developed customers");
            reply.put("graph_title", "How " + all + " customers came to the shop");
            reply.put("channel_num", counts);
            reply.put("group", groups);
            return reply;
        });
    }

    /** A list's customers, kept by the shop's tag picked (feed_type) and the way they came (feed_source). */
    private static JSONObject segment(Predicate<JSONObject> in, JSONObject params, int type) throws Backend.BackendException {
        List<Object[]> byTag = new ArrayList<>();
        byTag.add(new Object[]{"0", "All", (Predicate<JSONObject>) c -> true});
        for (JSONObject tag : Reputation.all("tags")) {
            byTag.add(new Object[]{tag.getString("tag_id"), tag.getString("tag_name"),
                    (Predicate<JSONObject>) c -> c.getJSONArray("tag_ids").contains(tag.getString("tag_id"))});
        }
        JSONObject reply = new JSONObject();
        JSONArray tags = new JSONArray();
        JSONArray sources = new JSONArray();
        List<JSONObject> customers = pick(pick(where(in), byTag.toArray(new Object[0][]), params.getString("feed_type"), tags),
                CHANNELS, params.getString("feed_source"), sources);
        reply.put("tag_list", tags);
        if (type == 10 || type == 15) {
            reply.put("source_list", sources);
        }
        if (type == 10) {
            // the goods they follow: the first page, as the followed-goods page asks for it
            reply.put("attention_items", Cases.followed(-1, 10));
        }
        customers.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("added_days_ago")).thenComparing(c -> c.getString("buyer_id")));
        JSONArray list = shown(Backend.page(customers, params, "page", "page_size", 0));
        for (Object shown : list) {
            // a segment's row shows one name: the note name, else the buyer's own
            ((JSONObject) shown).put("note_name", Reputation.name(Backend.find("customers", "buyer_id", ((JSONObject) shown).getString("buyer_id"))));
        }
        reply.put("list", list);
        reply.put("total_count", customers.size());
        reply.put("type", type);
        reply.put("title", NOTICES.getOrDefault(type, ""));
        reply.put("num", numbers(customers));
        JSONArray cases = new JSONArray();
        for (JSONObject caze : Reputation.all("cases")) {
            if (String.valueOf(type).equals(caze.getString("customerType"))) {
                cases.add(Cases.shown(caze));
            }
        }
        if (!cases.isEmpty()) {
            reply.put("customer_cases", cases);
        }
        // what the seller can do for them: a coupon for the newest, and the tools
        JSONArray todos = new JSONArray();
        int fresh = numbers(customers).getJSONObject("date_num").getJSONObject("num_7").getIntValue("addNum");
        if (fresh > 0) {
            JSONObject todo = new JSONObject();
            todo.put("title", fresh + " of them came this week");
            todo.put("description", "A coupon now brings them back");
            todo.put("wenan", "Send a coupon");
            todo.put("forward_url", Home.link("CRMSendCouponPage"));
            todos.add(todo);
        }
        JSONArray tools = new JSONArray();
        String[][] each = {{"Coupons", "CRMSendCouponPage"}, {"Text messages", "SMSSendPage"}};
        for (String[] tool : each) {
            JSONObject shown = new JSONObject();
            shown.put("title", tool[0]);
            shown.put("pic", "");
            shown.put("forward_url", Home.link(tool[1]));
            tools.add(shown);
        }
        reply.put("todo_list", todos);
        reply.put("tools_title", "Tools");
        reply.put("tools_list", tools);
        return reply;
    }

    static List<JSONObject> where(Predicate<JSONObject> test) {
        List<JSONObject> customers = new ArrayList<>();
        for (JSONObject customer : Reputation.all("customers")) {
            if (test.test(customer)) {
                customers.add(customer);
            }
        }
        return customers;
    }

    /**
     * How many, and in the last 7 and 30 days how many of them were added, how many customers the shop
     * lost (lost ones added then) and how many came back (returning ones added then).
     */
    private static JSONObject numbers(List<JSONObject> customers) {
        JSONObject dates = new JSONObject();
        for (int days : new int[]{7, 30}) {
            JSONObject num = new JSONObject();
            num.put("addNum", added(customers, days));
            num.put("lost", added(where(c -> c.getIntValue("category") == 16), days));
            num.put("repeat", added(where(c -> c.getIntValue("category") == 13), days));
            dates.put("num_" + days, num);
        }
        JSONObject num = new JSONObject();
        num.put("people_num", String.valueOf(customers.size()));
        num.put("date_num", dates);
        return num;
    }

    private static int added(List<JSONObject> customers, int days) {
        int added = 0;
        for (JSONObject customer : customers) {
            added += customer.getIntValue("added_days_ago") < days ? 1 : 0;
        }
        return added;
    }

    /**
     * A filter's chips (id, name, how many of the customers) into chips, and the customers the picked
     * chip keeps (the first chip's when none is picked); the backend refuses an unknown pick.
     */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> pick(List<JSONObject> customers, Object[][] filter, String picked, JSONArray chips)
            throws Backend.BackendException {
        List<JSONObject> kept = null;
        for (Object[] each : filter) {
            List<JSONObject> in = new ArrayList<>();
            for (JSONObject customer : customers) {
                if (((Predicate<JSONObject>) each[2]).test(customer)) {
                    in.add(customer);
                }
            }
            chips.add(Reputation.param("id", (String) each[0], "name", (String) each[1], "count", String.valueOf(in.size())));
            if (each[0].equals(picked == null || picked.isEmpty() ? filter[0][0] : picked)) {
                kept = in;
            }
        }
        if (kept == null) {
            throw new Backend.BackendException("no filter " + picked);
        }
        return kept;
    }

    /** The newest order's time of a buyer ("" when none). */
    private static String lastTime(JSONObject customer) {
        String last = "";
        for (JSONObject order : Reputation.all("orders")) {
            if (customer.getString("buyer_id").equals(order.getString("buyer_id")) && order.getString("pay_time").compareTo(last) > 0) {
                last = order.getString("pay_time");
            }
        }
        return last;
    }

    private static JSONArray shown(List<Object> customers) {
        JSONArray list = new JSONArray();
        for (Object record : customers) {
            JSONObject customer = (JSONObject) record;
            JSONObject level = new JSONObject();
            level.put("type", customer.getIntValue("member_level"));
            level.put("memberName", Reputation.levelName(customer));
            JSONObject shown = new JSONObject();
            shown.put("buyer_id", customer.getString("buyer_id"));
            shown.put("custom_name", customer.getString("custom_name"));
            shown.put("note_name", customer.getString("note_name"));
            shown.put("img_head", customer.getString("img_head"));
            shown.put("telephone", customer.getString("telephone"));
            shown.put("weixin", customer.getString("weixin"));
            shown.put("total_amount", customer.getString("cost_money"));
            shown.put("total_num", String.valueOf(customer.getIntValue("buy_times")));
            shown.put("last_time", lastTime(customer));
            shown.put("is_star", customer.getBooleanValue("star") ? "1" : "0");
            shown.put("is_visitor", 0);
            shown.put("vipUrl", Reputation.vipIcon(customer));
            shown.put("memberLevel", level);
            list.add(shown);
        }
        return list;
    }
}
