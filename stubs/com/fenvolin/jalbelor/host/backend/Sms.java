package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in: batch texts (SMS). The shop's balance is shop.smsBalance; a text of up to 70
 * characters is one message, a longer one a message per 67 characters, each to each recipient. A send
 * the balance can't pay for is refused; each send is kept in the smsSends records and spends the
 * balance. Packages of texts (smsPackages) are bought by an order (smsOrders): an order stays unpaid
 * here, and once a paid one is seen its texts are added to the balance, once. Templates are the
 * smsTemplates records, short links the smsLinks records.
 */
final class Sms {

    private Sms() {
    }

    static void register() {
        // the compose page: who the text goes to, the balance, the fixed head and tail, a template
        Backend.handle("wdcrm/message.inputSendMessagePage", params -> {
            JSONObject shop = Backend.shop();
            List<JSONObject> to = recipients(params);
            JSONObject reply = new JSONObject();
            reply.put("totalTarget", to.size());
            JSONArray heads = new JSONArray();
            for (JSONObject customer : to.subList(0, Math.min(5, to.size()))) {
                heads.add(customer.getString("img_head"));
            }
            reply.put("targetUsers", heads);
            if (params.getString("caseId") == null) {
                // no case: the shop's customer groups to choose from, the first one chosen
                JSONArray types = new JSONArray();
                for (String[] group : Backend.SEGMENTS) {
                    JSONObject type = new JSONObject();
                    type.put("enterType", group[0]);
                    type.put("customerTypeName", group[1]);
                    type.put("num", recipients(Reputation.param("enterType", group[0])).size());
                    types.add(type);
                }
                reply.put("canClick", 1);
                reply.put("customerTypeLists", types);
                reply.put("rightCornerWenan", Backend.SEGMENTS[0][1]);
                reply.put("totalTarget", types.getJSONObject(0).getIntValue("num"));
            }
            reply.put("messageNumStr", String.valueOf(shop.getIntValue("smsBalance")));
            reply.put("shopName", "[" + shop.getString("shopName") + "]");
            reply.put("messageRefundStr", " Reply TD to stop");
            reply.put("protocolTitle", "Texting rules");
            reply.put("protocolUrl", String.format(Home.LINK, "webView", Reputation.encode(Reputation.param("url", Reputation.WEB + "help/sms"))));
            reply.put("canEditTemplate", 1);
            reply.put("defaultMessageContent", Backend.records("smsTemplates").getJSONObject(0).getJSONArray("templates").get(0));
            return reply;
        });
        Backend.handle("wdcrm/message.queryMessageTotalNum", params -> {
            JSONObject reply = new JSONObject();
            reply.put("data", String.valueOf(Backend.shop().getIntValue("smsBalance")));
            return reply;
        });
        // the template groups, and the templates of the one asked for (else the first)
        Backend.handle("wdcrm/message.changeMessageTemplate", params -> {
            JSONArray groups = Backend.records("smsTemplates");
            String groupId = params.getString("groupId");
            JSONObject current = (groupId == null || groupId.isEmpty()) ? groups.getJSONObject(0)
                    : Backend.find("smsTemplates", "groupId", groupId);
            JSONArray shown = new JSONArray();
            for (Object group : groups) {
                JSONObject one = new JSONObject();
                one.put("groupId", ((JSONObject) group).getString("groupId"));
                one.put("groupName", ((JSONObject) group).getString("groupName"));
                shown.add(one);
            }
            JSONArray templates = new JSONArray();
            for (Object template : current.getJSONArray("templates")) {
                JSONObject one = (JSONObject) ((JSONObject) template).clone();
                one.put("groupId", current.getString("groupId"));
                templates.add(one);
            }
            JSONObject reply = new JSONObject();
            reply.put("currentGroupId", current.getString("groupId"));
            reply.put("groups", shown);
            reply.put("messageTemplates", templates);
            return reply;
        });
        // a short link to the shop (1), a goods item (2), a coupon (3) or a member card (12)
        Backend.handle("wdcrm/message.generateHref", params -> {
            String type = Backend.required(params, "type");
            String id = params.getString("businessId");
            switch (type) {
                case "1":
                    id = Backend.shop().getString("shopId");
                    break;
                case "2":
                    Backend.find("items", "itemId", Backend.required(params, "businessId"));
                    break;
                case "3":
                    Backend.find("coupons", "id", Backend.required(params, "businessId"));
                    break;
                case "12":
                    id = params.getString("cardType");
                    break;
                default:
                    throw new Backend.BackendException("no link type " + type);
            }
            JSONArray links = Backend.records("smsLinks");
            JSONObject link = new JSONObject();
            link.put("id", String.valueOf(links.size() + 1));
            link.put("type", type);
            link.put("businessId", id);
            links.add(link);
            JSONObject reply = new JSONObject();
            reply.put("href", " " + Reputation.WEB + "s/" + link.getString("id"));
            reply.put("type", type);
            return reply;
        });
        // whether the balance pays for the send: 1 yes, 2 no text, 3 buy more texts first
        Backend.handle("wdcrm/message.checkCanSendMessage", params -> {
            String body = params.getString("messageBody");
            int people = "1".equals(params.getString("testSend")) ? 1 : recipients(params).size();
            int need = people * parts(body);
            int balance = Backend.shop().getIntValue("smsBalance");
            JSONObject reply = new JSONObject();
            if (body == null || body.trim().isEmpty()) {
                reply.put("status", 2);
                reply.put("title", "No text");
                reply.put("msg", "Write the text first");
            } else if (need > balance) {
                reply.put("status", 3);
                reply.put("title", "Not enough texts");
                reply.put("msg", "This send needs " + need + " texts and " + balance + " are left. Buy more first.");
            } else {
                reply.put("status", 1);
                reply.put("title", "Send now?");
                reply.put("msg", "This send uses " + need + " texts for " + people + " people; " + balance + " are left.");
            }
            return reply;
        });
        Backend.handle("wdcrm/message.sendMessage", params -> {
            List<String> phones = new ArrayList<>();
            for (JSONObject customer : recipients(params)) {
                phones.add(customer.getString("telephone"));
            }
            return send("batch", phones, params.getString("messageBody"));
        });
        Backend.handle("wdcrm/message.sendTestMessage", params ->
                send("test", List.of(Backend.required(params, "telephone")), params.getString("messageBody")));
        Backend.handle("wdcrm/message.sendMessageForTelephones", params ->
                send("telephones", List.of(Backend.required(params, "telephones").split(",")), params.getString("messageBody")));
        // the packages of texts for sale
        Backend.handle("wdcrm/message.queryItemList", params -> {
            JSONObject reply = new JSONObject();
            reply.put("messageProtocolTitle", "Rules for bought texts");
            reply.put("messageProtocolUrl", String.format(Home.LINK, "webView", Reputation.encode(Reputation.param("url", Reputation.WEB + "help/sms-buy"))));
            reply.put("versionId", "1");
            reply.put("checkMall", false);
            reply.put("itemInfos", Backend.records("smsPackages"));
            return reply;
        });
        Backend.handle("appdinggou/dinggou.createOrder", params -> {
            JSONObject pack = Backend.find("smsPackages", "itemId", Backend.required(params, "appKey"));
            JSONArray orders = Backend.records("smsOrders");
            JSONObject order = new JSONObject();
            order.put("orderId", "SO" + (orders.size() + 1));
            order.put("itemId", pack.getString("itemId"));
            order.put("times", pack.getIntValue("times"));
            order.put("status", 0);
            orders.add(order);
            JSONObject reply = new JSONObject();
            reply.put("orderId", order.getString("orderId"));
            reply.put("cashierUrl", "https://pay.shop.example/cashier?token=" + order.getString("orderId") + "&ct=1&from=sms&payType=1");
            return reply;
        });
        // an order's status (1 paid); a paid order's texts go to the balance once
        Backend.handle("appdinggou/dinggou.getPayStatus", params -> {
            JSONObject order = Backend.find("smsOrders", "orderId", Backend.required(params, "id"));
            if (order.getIntValue("status") == 1 && !order.getBooleanValue("credited")) {
                JSONObject shop = Backend.shop();
                shop.put("smsBalance", shop.getIntValue("smsBalance") + order.getIntValue("times"));
                order.put("credited", true);
            }
            JSONObject reply = new JSONObject();
            reply.put("id", order.getString("orderId"));
            reply.put("orderStatus", order.getIntValue("status"));
            return reply;
        });
        // the introduction: a picture and the way to the compose page for the case
        Backend.handle("wdcrm/message.introducePage", params -> {
            JSONObject reply = new JSONObject();
            reply.put("imgUrl", Reputation.WEB + "img/sms-intro.png");
            reply.put("forwardUrl", String.format(Home.LINK, "SMSSendPage", Reputation.encode(Reputation.param(
                    "caseId", params.getString("caseId"), "enterType", params.getString("enterType")))));
            return reply;
        });
    }

    /** The customers a text goes to: the case's, else those of the chosen group (enterType). */
    private static List<JSONObject> recipients(JSONObject params) throws Backend.BackendException {
        String caseId = params.getString("caseId");
        List<JSONObject> to = new ArrayList<>();
        if (caseId != null && !caseId.isEmpty()) {
            for (Object buyer : Backend.find("cases", "caseId", caseId).getJSONArray("buyerIds")) {
                to.add(Backend.find("customers", "buyer_id", String.valueOf(buyer)));
            }
            return to;
        }
        String group = params.getString("enterType");
        return Customers.where(customer -> group == null || group.equals(customer.getString("category")));
    }

    /** How many messages a text takes: one up to 70 characters, else one a 67. */
    private static int parts(String body) {
        int length = body == null ? 0 : body.length();
        return length <= 70 ? 1 : (length + 66) / 67;
    }

    /** Sends a text to each phone, paid from the balance, and keeps the send. */
    private static JSONObject send(String kind, List<String> phones, String body) throws Backend.BackendException {
        if (body == null || body.trim().isEmpty()) {
            throw new Backend.BackendException("Write the text first");
        }
        JSONObject shop = Backend.shop();
        int need = phones.size() * parts(body);
        int balance = shop.getIntValue("smsBalance");
        if (need > balance) {
            throw new Backend.BackendException("This send needs " + need + " texts and " + balance + " are left");
        }
        shop.put("smsBalance", balance - need);
        JSONObject sent = new JSONObject();
        sent.put("kind", kind);
        sent.put("to", phones);
        sent.put("body", body);
        sent.put("count", need);
        Backend.records("smsSends").add(sent);
        JSONObject reply = new JSONObject();
        reply.put("status", 1);
        reply.put("msg", "Sent");
        return reply;
    }
}
