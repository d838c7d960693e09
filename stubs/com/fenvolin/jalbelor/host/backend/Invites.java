package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Backend stand-in: invitations. Buyers of an item who have written no experience of it are invited to
 * write one; returning customers (two purchases or more) are invited to say something about the shop.
 * Each invitation is logged in the invitations records (kind, buyer, item, whether it went to all);
 * "invite all" is allowed once for an item, and once for the returning customers. Returning
 * customers are also invited into a group chat (logged with the group's id): picked ones, or all of
 * those with the chosen tags.
 */
final class Invites {

    private Invites() {
    }

    static void register() {
        // the items with buyers to invite, 20 a page from 0, with a prompt that links to the rules
        Backend.handle("didataserver/topicitm.topicItems", params -> {
            JSONArray data = new JSONArray();
            for (Object record : Backend.page(Reputation.all("items"), params, "page", "pageSize", 0)) {
                JSONObject item = (JSONObject) record;
                String itemId = item.getString("itemId");
                List<JSONObject> waiting = notWritten(itemId);
                JSONArray imgs = new JSONArray();
                for (JSONObject buyer : waiting.subList(0, Math.min(3, waiting.size()))) {
                    imgs.add(buyer.getString("img_head"));
                }
                JSONObject good = new JSONObject();
                good.put("itemId", itemId);
                good.put("itemName", item.getString("title"));
                good.put("itemImg", item.getString("img"));
                good.put("soldStr", "Sold to " + buyers(itemId).size() + " buyers");
                good.put("xindeStr", (buyers(itemId).size() - waiting.size()) + " experiences");
                good.put("unwriteNum", waiting.size() + " buyers to invite");
                good.put("imgs", imgs);
                data.add(good);
            }
            JSONObject forward = new JSONObject();
            forward.put("title", "How invitations to write an experience work");
            forward.put("forwardUrl", Reputation.WEB + "help/experience-invite");
            JSONObject reply = new JSONObject();
            reply.put("data", data);
            reply.put("forwardUrl", forward);
            return reply;
        });
        // the buyers of an item who have not written about it, 20 a page from 0
        Backend.handle("didataserver/topicitm.topicItemUsers", params -> {
            String itemId = Backend.find("items", "itemId", Backend.required(params, "itemId")).getString("itemId");
            List<JSONObject> waiting = notWritten(itemId);
            JSONArray users = new JSONArray();
            for (Object record : Backend.page(waiting, params, "page", "pageSize", 0)) {
                JSONObject customer = (JSONObject) record;
                JSONObject member = new JSONObject();
                member.put("memberIcon", Reputation.vipIcon(customer));
                member.put("memberName", Reputation.levelName(customer));
                member.put("memberColor", customer.getIntValue("member_level") > 0 ? "#F6A623" : "");
                JSONObject user = new JSONObject();
                user.put("buyerId", customer.getString("buyer_id"));
                user.put("img", customer.getString("img_head"));
                user.put("username", Reputation.name(customer));
                user.put("memberInfoBean", member);
                users.add(user);
            }
            JSONObject reply = new JSONObject();
            reply.put("total", waiting.size());
            reply.put("userInfos", users);
            reply.put("shareTools", shareTools("experience", Reputation.WEB + "item/" + itemId + "/experience/write"));
            return reply;
        });
        Backend.handle("didataserver/topicitm.checkCanInivte", params -> {
            String itemId = Backend.find("items", "itemId", Backend.required(params, "itemId")).getString("itemId");
            return right(itemId, notWritten(itemId).size(), "status", "1", "0");
        });
        // to the chosen buyers ("0", buyerIds a,b) or to every buyer who has not written ("1", once)
        Backend.handle("didataserver/topicitm.sendInvite", params -> {
            String itemId = Backend.find("items", "itemId", Backend.required(params, "itemId")).getString("itemId");
            List<JSONObject> waiting = notWritten(itemId);
            if ("1".equals(params.getString("sendAll"))) {
                refuseSecondAll(itemId, waiting.size());
                log(waiting, itemId, true);
            } else {
                log(chosen(Backend.required(params, "buyerIds"), waiting, "has no experience of item " + itemId + " to write"), itemId, false);
            }
            return "";
        });
        // the returning customers to invite, 20 a page from 1
        Backend.handle("wdappser/huitouke.getFront", params -> {
            List<JSONObject> returning = returning();
            JSONArray customers = new JSONArray();
            for (Object record : Backend.page(returning, params, "page", "pageSize", 1)) {
                JSONObject customer = (JSONObject) record;
                JSONObject shown = new JSONObject();
                shown.put("buyerId", customer.getString("buyer_id"));
                shown.put("name", Reputation.name(customer));
                shown.put("icon", customer.getString("img_head"));
                shown.put("count", String.valueOf(customer.getIntValue("buy_times")));
                shown.put("amount", "¥" + customer.getString("cost_money"));
                shown.put("hasWdShop", 0);
                customers.add(shown);
            }
            JSONObject shop = Backend.shop();
            JSONObject share = new JSONObject();
            share.put("title", "Tell us about " + shop.getString("shopName"));
            share.put("wenan", "Write a few words for other buyers");
            share.put("logo", Reputation.IMG + "shop/" + shop.getString("shopId") + ".png");
            share.put("forwardPage", Reputation.WEB + "shop/" + shop.getString("shopId") + "/say");
            JSONObject reply = new JSONObject();
            reply.put("huitoukes", customers);
            reply.put("total", returning.size());
            reply.put("totalConditionNum", returning.size());
            reply.put("shareTools", shareTools("saying", share.getString("forwardPage")));
            reply.put("shareInfo", share);
            reply.put("hasInvited", allInvited(null) == null ? "0" : "1");
            return reply;
        });
        Backend.handle("wdappser/huitouke.hasRightInviteAll", params -> right(null, returning().size(), "can", true, false));
        Backend.handle("wdappser/huitouke.inviteAll", params -> {
            List<JSONObject> returning = returning();
            refuseSecondAll(null, returning.size());
            log(returning, null, true);
            return "";
        });
        Backend.handle("wdappser/huitouke.sendInvite", params -> {
            log(chosen(Backend.required(params, "userIds"), returning(), "is not a returning customer"), null, false);
            return "";
        });
    }

    /** The distinct buyers of an item, by buyer id. */
    private static List<JSONObject> buyers(String itemId) throws Backend.BackendException {
        Set<String> ids = new TreeSet<>();
        for (JSONObject order : Reputation.all("orders")) {
            if (order.getJSONArray("item_ids").contains(itemId)) {
                ids.add(order.getString("buyer_id"));
            }
        }
        List<JSONObject> buyers = new ArrayList<>();
        for (String id : ids) {
            buyers.add(Backend.find("customers", "buyer_id", id));
        }
        return buyers;
    }

    /** The buyers of an item with no experience of it. */
    private static List<JSONObject> notWritten(String itemId) throws Backend.BackendException {
        List<JSONObject> waiting = buyers(itemId);
        for (JSONObject experience : Reputation.all("experiences")) {
            if (itemId.equals(experience.getString("itemId"))) {
                waiting.removeIf(buyer -> buyer.getString("buyer_id").equals(experience.getString("buyer_id")));
            }
        }
        return waiting;
    }

    /** Registers the invitations into a returning customers' group chat. */
    static void registerGroups() {
        // the returning customers with the chosen tags (any of them), 20 a page from 0
        Backend.handle("wdcrm/multicustomer.queryInviteMemberList", params -> {
            String groupId = Backend.required(params, "groupId");
            List<JSONObject> candidates = tagged(params.getJSONArray("tagTypes"));
            JSONArray rows = new JSONArray();
            for (Object record : Backend.page(candidates, params, "page", "limit", 0)) {
                JSONObject customer = (JSONObject) record;
                JSONObject row = new JSONObject();
                row.put("buyerId", customer.getString("buyer_id"));
                row.put("buyerName", Reputation.name(customer));
                row.put("imgHead", customer.getString("img_head"));
                row.put("tradeNum", String.valueOf(customer.getIntValue("buy_times")));
                row.put("tradePrice", customer.getString("cost_money"));
                row.put("accepted", invitedTo(groupId, customer) ? 1 : 0);
                rows.add(row);
            }
            JSONObject reply = groupShares(groupId, candidates.size());
            reply.put("groupList", new JSONObject().fluentPut("data", rows));
            // the filter's one category: the shop's tags
            JSONArray tags = new JSONArray();
            for (JSONObject tag : Reputation.all("tags")) {
                tags.add(new JSONObject().fluentPut("id", tag.getString("tag_id")).fluentPut("name", tag.getString("tag_name")));
            }
            reply.put("queryConditions", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", "tags").fluentPut("tagName", "Tags").fluentPut("typeTagBeans", tags)));
            reply.put("totalConditionNum", candidates.size());
            reply.put("sendedAllMsg", 0);
            return reply;
        });
        Backend.handle("wdcrm/backcustomergroup.sendInviteMessage", params -> {
            List<JSONObject> all = tagged(params.getJSONArray("tagTypes"));
            if (all.isEmpty()) {
                throw new Backend.BackendException("There is no one to invite");
            }
            logGroup(Backend.required(params, "groupId"), all);
            return "{}";
        });
        Backend.handle("wdcrm/backcustomergroup.sendInviteMessageWithTargetIds", params -> {
            logGroup(Backend.required(params, "groupId"),
                    chosen(Backend.required(params, "targetIds"), returning(), "is not a returning customer"));
            return "{}";
        });
    }

    /** The returning customers with any of the chosen tags (all of them when none is chosen). */
    private static List<JSONObject> tagged(JSONArray tagTypes) {
        List<JSONObject> tagged = new ArrayList<>();
        for (JSONObject customer : returning()) {
            boolean in = tagTypes == null || tagTypes.isEmpty();
            for (int i = 0; !in && i < tagTypes.size(); i++) {
                in = customer.getJSONArray("tag_ids").contains(tagTypes.getJSONObject(i).getString("tagId"));
            }
            if (in) {
                tagged.add(customer);
            }
        }
        return tagged;
    }

    /** The share row of a group's invitation page and the question "Invite all" asks, from the group's record. */
    private static JSONObject groupShares(String groupId, int count) throws Backend.BackendException {
        JSONObject group = Backend.find("chatGroups", "groupId", groupId);
        JSONObject data = new JSONObject();
        for (String channel : new String[]{"friends", "group", "copyLink"}) {
            data.put(channel, Reputation.param("title", "Join " + group.getString("groupName"), "description",
                    "The group chat of " + Backend.shop().getString("shopName") + "'s regular customers",
                    "icon", "", "forwardUrl", Reputation.WEB + "group/" + groupId));
        }
        JSONObject reply = new JSONObject();
        reply.put("groupShares", Reputation.param("title", "Or share the group's link").fluentPut("data", data));
        reply.put("sendedAllErrorMsg", "Invite all " + count + " customers into " + group.getString("groupName") + "?");
        return reply;
    }

    private static boolean invitedTo(String groupId, JSONObject customer) {
        for (JSONObject invitation : Reputation.all("invitations")) {
            if (groupId.equals(invitation.getString("groupId")) && customer.getString("buyer_id").equals(invitation.getString("buyer_id"))) {
                return true;
            }
        }
        return false;
    }

    private static void logGroup(String groupId, List<JSONObject> customers) {
        String time = LocalDateTime.now().format(Reputation.TIME);
        for (JSONObject customer : customers) {
            JSONObject invitation = new JSONObject();
            invitation.put("kind", "group");
            invitation.put("buyer_id", customer.getString("buyer_id"));
            invitation.put("groupId", groupId);
            invitation.put("time", time);
            Backend.records("invitations").add(invitation);
        }
    }

    /** The customers who bought twice or more, by buyer id. */
    private static List<JSONObject> returning() {
        List<JSONObject> returning = new ArrayList<>();
        for (JSONObject customer : Reputation.all("customers")) {
            if (customer.getIntValue("buy_times") >= 2) {
                returning.add(customer);
            }
        }
        returning.sort((a, b) -> a.getString("buyer_id").compareTo(b.getString("buyer_id")));
        return returning;
    }

    /** The customers a comma-joined id list names, each of whom must be among those that can be invited. */
    private static List<JSONObject> chosen(String ids, List<JSONObject> allowed, String refusal) throws Backend.BackendException {
        List<JSONObject> chosen = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject customer = Backend.find("customers", "buyer_id", id.trim());
            if (!allowed.contains(customer)) {
                throw new Backend.BackendException("Buyer " + id.trim() + " " + refusal);
            }
            chosen.add(customer);
        }
        return chosen;
    }

    /** The invite-all logged for an item (null: for the returning customers), or null. */
    private static JSONObject allInvited(String itemId) {
        for (JSONObject invitation : Reputation.all("invitations")) {
            if (invitation.getBooleanValue("all") && (itemId == null ? invitation.getString("itemId") == null : itemId.equals(invitation.getString("itemId")))) {
                return invitation;
            }
        }
        return null;
    }

    /** Whether everyone may be invited now, and what the seller is told. */
    private static JSONObject right(String itemId, int count, String field, Object yes, Object no) {
        String refusal = refusal(itemId, count);
        JSONObject reply = new JSONObject();
        reply.put(field, refusal == null ? yes : no);
        reply.put("message", refusal != null ? refusal : "Invite all " + count + " customers?");
        return reply;
    }

    private static void refuseSecondAll(String itemId, int count) throws Backend.BackendException {
        String refusal = refusal(itemId, count);
        if (refusal != null) {
            throw new Backend.BackendException(refusal);
        }
    }

    /** Why everyone may not be invited now (invited already, or no one to invite); null when they may. */
    private static String refusal(String itemId, int count) {
        JSONObject done = allInvited(itemId);
        if (done != null) {
            return "Everyone was invited on " + done.getString("time") + "; an invitation to all goes once";
        }
        return count == 0 ? "There is no one to invite" : null;
    }

    private static void log(List<JSONObject> customers, String itemId, boolean all) {
        String time = LocalDateTime.now().format(Reputation.TIME);
        for (JSONObject customer : customers) {
            JSONObject invitation = new JSONObject();
            invitation.put("kind", itemId == null ? "saying" : "experience");
            invitation.put("buyer_id", customer.getString("buyer_id"));
            invitation.put("itemId", itemId);
            invitation.put("all", all);
            invitation.put("time", time);
            Backend.records("invitations").add(invitation);
        }
    }

    /** The share targets of an invitation page: the host's share page with the invitation's link. */
    private static JSONArray shareTools(String kind, String url) {
        JSONArray tools = new JSONArray();
        for (String channel : new String[]{"WeChat", "Moments"}) {
            JSONObject tool = new JSONObject();
            tool.put("icon", "");
            tool.put("title", channel);
            tool.put("key", kind + "_" + channel.toLowerCase(java.util.Locale.US));
            tool.put("url", String.format(Home.LINK, "SharePage", Reputation.encode(Reputation.param("channel", channel, "url", url))));
            tools.add(tool);
        }
        return tools;
    }
}
