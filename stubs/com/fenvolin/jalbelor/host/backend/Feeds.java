package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Backend stand-in: the customers' behaviour feed (newest first, filtered by type tags, paged), its
 * filter tags, the content and link of feed items (asked for, or in the items of the legacy 2.0
 * list), and the customer list the WeChat jump syncs.
 */
final class Feeds {

    private Feeds() {
    }

    static void register() {
        // a page of feed items; the content of each comes from feedcontent.queryUnread
        Backend.Handler feedList = params -> {
            Set<String> types = new HashSet<>();
            JSONArray tagTypes = params.getJSONArray("tagTypes");
            if (tagTypes != null) {
                for (Object tag : tagTypes) {
                    types.add(((JSONObject) tag).getString("tagId"));
                }
            }
            List<JSONObject> items = new ArrayList<>();
            int unread = 0;
            for (Object item : Backend.records("feeds")) {
                JSONObject feed = (JSONObject) item;
                if (types.isEmpty() || types.contains(feed.getString("feedTypeValue"))) {
                    items.add(feed);
                    unread += feed.getBooleanValue("read") ? 0 : 1;
                }
            }
            JSONArray list = new JSONArray();
            for (Object item : Backend.page(items, params, "page", "pageSize", 0)) {
                JSONObject feed = (JSONObject) item;
                JSONObject shown = new JSONObject();
                for (String key : new String[]{"id", "buyer_id", "note_name", "img_head", "feedTypeValue", "feedTypeStr", "from", "feed_time", "shareButtons"}) {
                    shown.put(key, feed.get(key));
                }
                Date time = new Date(feed.getLongValue("feed_time"));
                shown.put("m", new SimpleDateFormat("MM", Locale.US).format(time));
                shown.put("d", new SimpleDateFormat("dd", Locale.US).format(time));
                shown.put("HH", new SimpleDateFormat("HH", Locale.US).format(time));
                shown.put("mm", new SimpleDateFormat("mm", Locale.US).format(time));
                shown.put("requestContent", 1);
                list.add(shown);
            }
            JSONObject reply = new JSONObject();
            reply.put("unreadTotal", unread);
            reply.put("list", list);
            return reply;
        };
        Backend.handle("wdcrm/unreadfeedinfo.getUnreadFeedInfoList", feedList);
        // the legacy page asks 2.0 and never queryUnread: each item carries its content and link
        Backend.handle("wdcrm/unreadfeedinfo.getUnreadFeedInfoList@2.0", params -> {
            JSONObject reply = (JSONObject) feedList.handle(params);
            for (Object shown : reply.getJSONArray("list")) {
                JSONObject feed = Backend.find("feeds", "id", ((JSONObject) shown).getString("id"));
                ((JSONObject) shown).fluentPut("requestContent", 0).fluentPut("content", feed.get("content"))
                        .put("bridgeUrl", feed.getString("bridgeUrl"));
            }
            return reply;
        });
        Backend.handle("wdcrm/unreadfeedinfo.getTypes", params -> {
            JSONObject reply = new JSONObject();
            reply.put("typeResultBeans", Backend.records("feedTypes"));
            return reply;
        });
        // the content, link and buttons of the asked feed items, each as JSON text under its id
        Backend.handle("wdcrm/feedcontent.queryUnread", params -> {
            JSONArray query = params.getJSONArray("query");
            if (query == null) {
                throw new Backend.BackendException("missing param query");
            }
            JSONObject details = new JSONObject();
            for (Object asked : query) {
                JSONObject feed = Backend.find("feeds", "id", ((JSONObject) asked).getString("id"));
                JSONObject detail = new JSONObject();
                detail.put("content", feed.get("content"));
                detail.put("shareButtons", feed.get("shareButtons"));
                detail.put("hideButtons", new JSONArray());
                detail.put("bridgeUrl", feed.getString("bridgeUrl"));
                details.put(feed.getString("id"), detail.toJSONString());
            }
            JSONObject reply = new JSONObject();
            reply.put("datas", details.toJSONString());
            return reply;
        });
        // the customers to add to the phone's contacts, 20 a page
        Backend.handle("wdcrm/customer.syncCustomerInfos", params -> {
            JSONArray list = new JSONArray();
            for (Object item : Backend.page(Backend.records("customers"), params, "page", "page_size", 0)) {
                JSONObject customer = (JSONObject) item;
                JSONObject user = new JSONObject();
                user.put("buyerId", customer.getString("buyer_id"));
                user.put("name", customer.getString("custom_name"));
                user.put("telephone", customer.getString("telephone"));
                user.put("imgHead", customer.getString("img_head"));
                list.add(user);
            }
            JSONObject reply = new JSONObject();
            reply.put("list", list);
            return reply;
        });
    }
}
