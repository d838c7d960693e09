package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Backend stand-in: the shop's reputation. Buyers' comments on items (with pictures, seller replies,
 * appended comments, featured flags), buyers' experiences, the returning customers' sayings (at most
 * three pinned) and the share poster of the newest saying, counted and paged from the items, orders,
 * comments, experiences, sayings and customers records. A record not yet shown in its list is "new"
 * (seen false) and puts a red dot on its tab until a list page returns it. Comments on distributed
 * goods (item fx 1) are answered and featured by the supplier, not the shop. Times are "yyyy-MM-dd
 * HH:mm" text.
 */
final class Reputation {

    static final String IMG = "https://img.shop.example/";
    static final String WEB = "https://shop.example/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US);

    /** The comment tabs: type and name. */
    private static final String[][] TABS = {{"0", "All"}, {"1", "With pictures"}, {"2", "Featured"}, {"3", "Awaiting reply"}};
    private static final int MAX_PINNED = 3;

    private Reputation() {
    }

    static void register() {
        // the three tabs of the reputation page with their counts; red dot while one holds a new record
        Backend.handle("wdappser/threemerge.info", params -> {
            JSONObject reply = new JSONObject();
            reply.put("comment", tab("Comments", "comments"));
            reply.put("backsay", tab("Customers say", "sayings"));
            reply.put("topic", tab("Experiences", "experiences"));
            reply.put("helpUrl", WEB + "help/reputation");
            return reply;
        });
        // the shop's comments, newest first, by tab type; self-run goods (fxType 0, the default) or
        // distributed goods (fxType 1); with orderId only that order's comments, of any goods
        Backend.handle("wdappser/comment.listComments", params -> {
            String type = tabType(params);
            String orderId = params.getString("orderId");
            String fxType = params.getString("fxType");
            if (fxType != null && !fxType.isEmpty() && !"0".equals(fxType) && !"1".equals(fxType)) {
                throw new Backend.BackendException("bad fxType " + fxType);
            }
            boolean byOrder = orderId != null && !orderId.isEmpty();
            boolean byFx = fxType != null && !fxType.isEmpty();
            if (byOrder) {
                Backend.find("orders", "orderId", orderId);
            }
            int fx = byFx ? Integer.parseInt(fxType) : 0;
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject comment : all("comments")) {
                if ((!byOrder || orderId.equals(comment.getString("orderId")))
                        && (byOrder && !byFx || item(comment).getIntValue("fx") == fx)) {
                    comments.add(comment);
                }
            }
            List<Object> page = Backend.page(newest(inTab(comments, type), "add_time"), params, "pageNo", "pageSize", 0);
            JSONArray list = new JSONArray();
            for (Object comment : page) {
                list.add(goodsComment((JSONObject) comment));
                ((JSONObject) comment).put("seen", true);
            }
            JSONObject reply = new JSONObject();
            reply.put("selectedType", fx);
            if ("0".equals(params.getString("pageNo"))) {
                reply.put("tabs", tabs(comments, type));
            }
            reply.put("commentList", list);
            return reply;
        });
        // features a comment ("1") or takes it off ("0")
        Backend.handle("wdcomment/sellerSelectComment", params -> {
            JSONObject comment = Backend.find("comments", "commentId", Backend.required(params, "commentId"));
            String selected = Backend.required(params, "selected");
            if (!"1".equals(selected) && !"0".equals(selected)) {
                throw new Backend.BackendException("bad selected " + selected);
            }
            if (item(comment).getIntValue("fx") != 0) {
                throw new Backend.BackendException("comments on distributed goods are featured by the supplier");
            }
            comment.put("selected", Integer.parseInt(selected));
            return "{}";
        });
        // the seller's reply (text and/or images) to a comment or to its appended comment, by the
        // id of either; an earlier reply is replaced; answers the reply's id
        Backend.handle("wdcomment/commentWrite.addCommentReply", params -> {
            String id = Backend.required(params, "comment_id");
            String text = params.getString("comment") == null ? "" : params.getString("comment").trim();
            JSONArray imgs = params.getJSONArray("imgList") == null ? new JSONArray() : params.getJSONArray("imgList");
            if (text.isEmpty() && imgs.isEmpty()) {
                throw new Backend.BackendException("missing param comment");
            }
            JSONObject target = null;
            JSONObject comment = null;
            for (JSONObject candidate : all("comments")) {
                JSONObject append = candidate.getJSONObject("append");
                if (id.equals(candidate.getString("commentId"))) {
                    target = candidate;
                } else if (append != null && id.equals(append.getString("appendId"))) {
                    target = append;
                }
                if (target != null) {
                    comment = candidate;
                    break;
                }
            }
            if (target == null) {
                throw new Backend.BackendException("no comments " + id);
            }
            if (item(comment).getIntValue("fx") != 0) {
                throw new Backend.BackendException("comments on distributed goods are answered by the supplier");
            }
            String replyId = nextReplyId();
            target.put("reply", text);
            target.put("reply_imgs", new JSONArray(new ArrayList<>(imgs)));
            target.put("reply_time", LocalDateTime.now().format(TIME));
            target.put("reply_id", replyId);
            return replyId;
        });
        // the buyers' experiences, newest first, with the invitation to write one
        Backend.handle("wdappser/comment.listExperience", params -> experiences(all("experiences"), params));
        // the returning customers' sayings: pinned ones first (latest pinned first), then newest first
        Backend.handle("wdcrm/customer.sayingList", Reputation::sayingPage);
        registerSayings();
        // the share poster of the newest saying: its buyer's rank among the returning customers, what
        // they bought (up to 5 items, newest order first) and the shop's return rate
        Backend.handle("wdcrm/customer.backCustomerSayLayer", params -> {
            List<JSONObject> sayings = newest(all("sayings"), "time");
            if (sayings.isEmpty()) {
                throw new Backend.BackendException("no sayings");
            }
            JSONObject saying = sayings.get(0);
            JSONObject customer = Backend.find("customers", "buyer_id", saying.getString("buyer_id"));
            List<JSONObject> returning = new ArrayList<>();
            int buyers = 0;
            for (JSONObject other : all("customers")) {
                if (other.getIntValue("category") != 10) {
                    buyers++;
                    if (other.getIntValue("buy_times") >= 2) {
                        returning.add(other);
                    }
                }
            }
            returning.sort(Comparator.comparing((JSONObject other) -> -other.getIntValue("added_days_ago"))
                    .thenComparing(other -> other.getString("buyer_id")));
            int rank = returning.indexOf(customer) + 1;
            if (rank == 0) {
                throw new Backend.BackendException("buyer " + customer.getString("buyer_id") + " is not a returning customer");
            }
            List<JSONObject> orders = newest(all("orders"), "pay_time");
            Set<String> bought = new LinkedHashSet<>();
            for (JSONObject order : orders) {
                if (customer.getString("buyer_id").equals(order.getString("buyer_id"))) {
                    for (Object itemId : order.getJSONArray("item_ids")) {
                        bought.add((String) itemId);
                    }
                }
            }
            JSONArray items = new JSONArray();
            for (String itemId : bought) {
                if (items.size() < 5) {
                    JSONObject item = Backend.find("items", "itemId", itemId);
                    JSONObject good = new JSONObject();
                    good.put("itemId", itemId);
                    good.put("itemImg", item.getString("img"));
                    good.put("itemPrice", "¥" + item.getString("price"));
                    items.add(good);
                }
            }
            JSONObject shop = Backend.shop();
            String shopUrl = WEB + "shop/" + shop.getString("shopId");
            JSONArray shares = new JSONArray();
            // the poster's targets: service calls that the poster dialog answers itself
            String service = Home.LINK.replace("module=page", "module=service");
            shares.add(shareModel("WeChat", "wechat", String.format(service, "ShareImageService", encode(param("type", "weChatImage")))));
            shares.add(shareModel("Moments", "moments", String.format(service, "ShareImageService", encode(param("type", "weChatMomentImage")))));
            shares.add(shareModel("Save", "save", String.format(service, "SaveImageToLocalService", encode(param()))));
            JSONObject reply = new JSONObject();
            reply.put("sayId", saying.getString("id"));
            reply.put("rankNumber", String.valueOf(rank));
            reply.put("buyerName", name(customer));
            reply.put("buyerImg", customer.getString("img_head"));
            reply.put("memberIcon", vipIcon(customer));
            reply.put("memberName", levelName(customer));
            reply.put("memberColor", customer.getIntValue("member_level") > 0 ? "#F6A623" : "");
            reply.put("buyCount", "Bought " + customer.getIntValue("buy_times") + " times");
            reply.put("content", saying.getString("content"));
            reply.put("itemInfos", items);
            reply.put("shopLogo", logo());
            reply.put("shopName", shop.getString("shopName"));
            reply.put("backRate", buyers == 0 ? "0%" : Math.round(100.0 * returning.size() / buyers) + "%");
            reply.put("shopUrl", shopUrl);
            reply.put("shareModels", shares);
            return reply;
        });
        // pins a saying; with 3 pinned, asks first (resultCode 2) and on replaceOlder "0" unpins the
        // one pinned longest ago
        Backend.handle("wdcrm/customer.topSaying", params -> {
            JSONObject saying = Backend.find("sayings", "id", Backend.required(params, "sayingId"));
            String replaceOlder = params.getString("replaceOlder");
            if (replaceOlder != null && !replaceOlder.isEmpty() && !"0".equals(replaceOlder) && !"1".equals(replaceOlder)) {
                throw new Backend.BackendException("bad replaceOlder " + replaceOlder);
            }
            if (saying.getBooleanValue("top")) {
                return topResult(0, "Already pinned");
            }
            List<JSONObject> pinned = new ArrayList<>();
            long latest = 0;
            for (JSONObject other : all("sayings")) {
                if (other.getBooleanValue("top")) {
                    pinned.add(other);
                    latest = Math.max(latest, other.getLongValue("top_time"));
                }
            }
            pinned.sort(Comparator.comparingLong(other -> other.getLongValue("top_time")));
            if (pinned.size() >= MAX_PINNED) {
                JSONObject oldest = pinned.get(0);
                if (!"0".equals(replaceOlder)) {
                    return topResult(2, "Up to " + MAX_PINNED + " sayings can be pinned. Unpin "
                            + name(Backend.find("customers", "buyer_id", oldest.getString("buyer_id")))
                            + "'s saying, pinned longest ago, and pin this one?");
                }
                for (JSONObject other : pinned.subList(0, pinned.size() - MAX_PINNED + 1)) {
                    other.put("top", false);
                    other.put("top_time", 0);
                }
            }
            saying.put("top", true);
            saying.put("top_time", Math.max(System.currentTimeMillis(), latest + 1));
            return topResult(0, "Pinned");
        });
        // unpins a saying
        Backend.handle("wdcrm/customer.cancelTopSaying", params -> {
            JSONObject saying = Backend.find("sayings", "id", Backend.required(params, "sayingId"));
            if (!saying.getBooleanValue("top")) {
                return topResult(1, "This saying is not pinned");
            }
            saying.put("top", false);
            saying.put("top_time", 0);
            return topResult(0, "Unpinned");
        });
        // one item's head: its comment and experience counts and average score
        Backend.handle("wdappser/comment.itemInfo", params -> {
            JSONObject item = Backend.find("items", "itemId", Backend.required(params, "itemId"));
            List<JSONObject> comments = itemRecords("comments", item);
            int total = 0;
            for (JSONObject comment : comments) {
                total += comment.getIntValue("score");
            }
            JSONObject head = new JSONObject();
            head.put("id", item.getString("itemId"));
            head.put("title", item.getString("title"));
            head.put("price", item.getString("price"));
            head.put("imgHead", item.getString("img"));
            head.put("itemStatus", item.getString("status"));
            head.put("h5Url", itemUrl(item));
            JSONObject reply = new JSONObject();
            reply.put("item", head);
            reply.put("commentNum", String.valueOf(comments.size()));
            reply.put("experienceNum", String.valueOf(itemRecords("experiences", item).size()));
            reply.put("extendInfo", "¥" + item.getString("price") + " · " + (comments.isEmpty() ? "no comments yet"
                    : String.format(Locale.US, "average score %.1f from %d comments", (double) total / comments.size(), comments.size())));
            reply.put("fxStatus", item.getIntValue("fx"));
            return reply;
        });
        // one item's comments, newest first, by tab type
        Backend.handle("wdappser/comment.itemComments", params -> {
            JSONObject item = Backend.find("items", "itemId", Backend.required(params, "itemId"));
            String type = tabType(params);
            List<JSONObject> comments = itemRecords("comments", item);
            JSONArray list = new JSONArray();
            for (Object comment : Backend.page(newest(inTab(comments, type), "add_time"), params, "pageNo", "pageSize", 0)) {
                list.add(itemComment((JSONObject) comment));
                ((JSONObject) comment).put("seen", true);
            }
            boolean own = item.getIntValue("fx") == 0;
            JSONObject condition = new JSONObject();
            condition.put("canSelected", own ? 1 : 0);
            condition.put("wenan", own ? "Featured comments show first on the item page"
                    : "Comments on distributed goods are featured by the supplier");
            condition.put("btn", own ? "OK" : "Learn more");
            condition.put("forwardUrl", WEB + "help/featured-comments");
            JSONObject reply = new JSONObject();
            reply.put("selectedCondition", condition);
            if ("0".equals(params.getString("pageNo"))) {
                reply.put("tabs", tabs(comments, type));
            }
            reply.put("commentList", list);
            reply.put("fxStatus", item.getIntValue("fx"));
            return reply;
        });
        // one item's experiences, newest first
        Backend.handle("wdappser/comment.itemExperience", params -> {
            JSONObject item = Backend.find("items", "itemId", Backend.required(params, "itemId"));
            return experiences(itemRecords("experiences", item), params);
        });
    }

    // ---- the returning customers' sayings ----

    private static JSONObject sayingPage(JSONObject params) throws Backend.BackendException {
        List<JSONObject> sayings = all("sayings");
        sayings.sort(Comparator.comparing((JSONObject saying) -> saying.getBooleanValue("top") ? saying.getLongValue("top_time") : 0L)
                .thenComparing(saying -> saying.getString("time")).reversed());
        JSONArray list = new JSONArray();
        for (Object item : Backend.page(sayings, params, "page_num", "page_size", 0)) {
            list.add(saying((JSONObject) item));
            ((JSONObject) item).put("seen", true);
        }
        JSONObject shop = Backend.shop();
        JSONObject share = new JSONObject();
        share.put("title", "What our customers say about " + shop.getString("shopName"));
        share.put("wenan", sayers(sayings) + " returning customers shared " + sayings.size() + " sayings");
        share.put("logo", logo());
        share.put("forwardPage", WEB + "shop/" + shop.getString("shopId") + "/sayings");
        JSONObject head = new JSONObject();
        head.put("title", sayings.size() + " sayings from returning customers");
        head.put("wenan", "Share them to win new customers");
        head.put("logo", logo());
        head.put("forwardPage", share.getString("forwardPage"));
        JSONObject reply = new JSONObject();
        reply.put("list", list);
        reply.put("shareInfo", share);
        reply.put("headShareInfo", head);
        return reply;
    }

    private static void registerSayings() {
        // the sayings page's head: how many buyers said how much, ten of them, the first page and how
        // many new sayings wait for the seller's review before they are shown
        Backend.handle("wdcrm/customer.sayinglist.home", params -> {
            JSONObject reply = sayingPage(params);
            List<JSONObject> sayings = all("sayings");
            JSONArray samples = new JSONArray();
            Set<String> sayers = new LinkedHashSet<>();
            for (JSONObject saying : newest(sayings, "time")) {
                if (sayers.add(saying.getString("buyer_id")) && samples.size() < 10) {
                    JSONObject sample = new JSONObject();
                    sample.put("buyerId", saying.getString("buyer_id"));
                    sample.put("headImage", Backend.find("customers", "buyer_id", saying.getString("buyer_id")).getString("img_head"));
                    samples.add(sample);
                }
            }
            reply.put("sayingNum", String.valueOf(sayings.size()));
            reply.put("customerNum", String.valueOf(sayers.size()));
            reply.put("customerSampleInfos", samples);
            reply.put("uncheckedCount", Backend.records("pendingSayings").size());
            reply.put("shopKeeperImage", logo());
            return reply;
        });
        // the sayings that wait for review, newest first, those before maxTime (-1: from the newest)
        Backend.handle("wdcrm/customer.unchecked.sayinglist", params -> {
            long maxTime = params.getLongValue("maxTime");
            int limit = Integer.parseInt(Backend.required(params, "limit"));
            JSONArray list = new JSONArray();
            for (JSONObject pending : newest(all("pendingSayings"), "time")) {
                JSONObject shown = saying(pending);
                if (list.size() < limit && (maxTime == -1 || shown.getLongValue("timestamp") < maxTime)) {
                    list.add(shown);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("list", list);
            return reply;
        });
        // review: "pass" shows the saying in the shop (a new one, with a red dot on its tab),
        // "reject" drops it
        Backend.handle("ares/familiar.auditSaying", params -> {
            String id = Backend.required(params, "sayingId");
            String action = Backend.required(params, "action");
            if (!"pass".equals(action) && !"reject".equals(action)) {
                throw new Backend.BackendException("bad action " + action);
            }
            JSONObject pending = Backend.find("pendingSayings", "id", id);
            Backend.records("pendingSayings").remove(pending);
            if ("pass".equals(action)) {
                pending.put("seen", false);
                Backend.records("sayings").add(pending);
            }
            return topResult(0, "pass".equals(action) ? "Shown in the shop" : "Deleted");
        });
        // the shown sayings to pick for a shared picture, newest first
        Backend.handle("wdcrm/customer.shareSayingList", params -> {
            JSONArray list = new JSONArray();
            for (Object saying : Backend.page(newest(all("sayings"), "time"), params, "pageNum", "pageSize", 0)) {
                JSONObject shown = saying((JSONObject) saying);
                JSONObject customer = Backend.find("customers", "buyer_id", shown.getString("targetId"));
                shown.put("vipLevel", levelName(customer));
                shown.put("tradeNum", String.valueOf(customer.getIntValue("buy_times")));
                list.add(shown);
            }
            JSONObject reply = new JSONObject();
            reply.put("top", "Pick up to 9 sayings for one picture");
            reply.put("list", list);
            return reply;
        });
    }

    // ---- tabs and filters ----

    private static JSONObject tab(String title, String kind) {
        boolean fresh = false;
        for (JSONObject record : all(kind)) {
            fresh |= !record.getBooleanValue("seen");
        }
        JSONObject tab = new JSONObject();
        tab.put("title", title);
        tab.put("num", String.valueOf(Backend.records(kind).size()));
        tab.put("type", fresh ? 1 : 0);
        return tab;
    }

    private static String tabType(JSONObject params) throws Backend.BackendException {
        String type = Backend.required(params, "type");
        for (String[] tab : TABS) {
            if (tab[0].equals(type)) {
                return type;
            }
        }
        throw new Backend.BackendException("bad type " + type);
    }

    private static List<JSONObject> inTab(List<JSONObject> comments, String type) throws Backend.BackendException {
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject comment : comments) {
            JSONObject append = comment.getJSONObject("append");
            boolean match;
            switch (type) {
                case "1":
                    match = !comment.getJSONArray("imgs").isEmpty() || append != null && !append.getJSONArray("imgs").isEmpty();
                    break;
                case "2":
                    match = comment.getIntValue("selected") == 1;
                    break;
                case "3":
                    match = item(comment).getIntValue("fx") == 0 && (replyMissing(comment)
                            || append != null && !append.getString("content").isEmpty() && replyMissing(append));
                    break;
                default:
                    match = true;
            }
            if (match) {
                shown.add(comment);
            }
        }
        return shown;
    }

    private static boolean replyMissing(JSONObject replied) {
        return replied.getString("reply").isEmpty() && replied.getJSONArray("reply_imgs").isEmpty();
    }

    private static JSONArray tabs(List<JSONObject> comments, String current) throws Backend.BackendException {
        JSONArray tabs = new JSONArray();
        for (String[] tab : TABS) {
            JSONObject shown = new JSONObject();
            shown.put("type", tab[0]);
            shown.put("name", tab[1] + " (" + inTab(comments, tab[0]).size() + ")");
            shown.put("isCurrent", tab[0].equals(current) ? "1" : "0");
            tabs.add(shown);
        }
        return tabs;
    }

    // ---- comments ----

    /** The fields both comment models read. */
    private static JSONObject comment(JSONObject comment) throws Backend.BackendException {
        JSONObject customer = Backend.find("customers", "buyer_id", comment.getString("buyer_id"));
        JSONObject item = item(comment);
        boolean own = item.getIntValue("fx") == 0;
        String orderId = comment.getString("orderId");
        JSONObject shown = new JSONObject();
        shown.put("commentId", comment.getString("commentId"));
        shown.put("buyerId", customer.getString("buyer_id"));
        shown.put("buyerName", name(customer));
        shown.put("buyerAvatar", customer.getString("img_head"));
        shown.put("buyerTelnumber", customer.getString("telephone"));
        shown.put("buyTimes", String.valueOf(customer.getIntValue("buy_times")));
        shown.put("memberLevelImg", vipIcon(customer));
        shown.put("vipUrl", customer.getIntValue("member_level") > 0 ? WEB + "promotion/vip/index.php" : "");
        shown.put("score", comment.getIntValue("score"));
        shown.put("comment", comment.getString("comment"));
        shown.put("commentImgs", comment.getJSONArray("imgs"));
        shown.put("addTime", comment.getString("add_time"));
        shown.put("commentReply", comment.getString("reply"));
        shown.put("commentReplyImgs", comment.getJSONArray("reply_imgs"));
        shown.put("appendComment", append(comment));
        shown.put("itemId", item.getString("itemId"));
        shown.put("vItemId", item.getString("itemId"));
        shown.put("itemName", item.getString("title"));
        shown.put("itemImg", item.getString("img"));
        shown.put("itemStatus", item.getIntValue("status"));
        shown.put("itemUrl", itemUrl(item));
        shown.put("orderId", orderId);
        shown.put("orderUrl", orderId.isEmpty() ? "" : String.format(Home.LINK, "OrderInfoPage", encode(param("orderId", orderId))));
        shown.put("sellerSelected", comment.getIntValue("selected"));
        shown.put("canShowSelectedBtn", own ? 1 : 0);
        shown.put("hideReplyBtn", own ? 0 : -1);
        // The page previews the poster beside a comment's pictures; with one picture or none it opens the link instead.
        String poster = IMG + "poster/comment-" + comment.getString("commentId") + ".png";
        shown.put("sharePoster", comment.getJSONArray("imgs").size() > 1 ? poster
                : String.format(Home.LINK, "SharePage", encode(param("image", poster))));
        shown.put("hidesharePosterStatus", 0);
        shown.put("itemTags", new JSONArray());
        shown.put("videoStatus", 0);
        return shown;
    }

    /** A comment as the shop's comment list (CrmGoodsCommentInfo.Comment) reads it. */
    private static JSONObject goodsComment(JSONObject comment) throws Backend.BackendException {
        JSONObject shown = comment(comment);
        shown.put("itemPrice", "¥" + item(comment).getString("price"));
        shown.put("forwardUrl", itemUrl(item(comment)) + "#comment-" + comment.getString("commentId"));
        return shown;
    }

    /** A comment as an item's comment list (CrmCommentItem.Comment) reads it. */
    private static JSONObject itemComment(JSONObject comment) throws Backend.BackendException {
        JSONObject shown = comment(comment);
        JSONObject customer = Backend.find("customers", "buyer_id", comment.getString("buyer_id"));
        JSONObject item = item(comment);
        String orderId = comment.getString("orderId");
        shown.put("userId", customer.getString("buyer_id"));
        shown.put("buyerLevel", customer.getString("member_level"));
        shown.put("memberLevelName", levelName(customer));
        shown.put("memberLevelColor", customer.getIntValue("member_level") > 0 ? "#F6A623" : "");
        shown.put("price", "¥" + item.getString("price"));
        shown.put("seckillPrice", "");
        shown.put("imgs", comment.getJSONArray("imgs"));
        shown.put("sharePic", comment.getJSONArray("imgs").isEmpty() ? item.getString("img") : comment.getJSONArray("imgs").getString(0));
        shown.put("qrCode", "");
        shown.put("replyTime", comment.getString("reply_time"));
        shown.put("buyTime", orderId.isEmpty() ? "" : Backend.find("orders", "orderId", orderId).getString("pay_time"));
        shown.put("itemCommentForwardUrl", itemUrl(item) + "#comment-" + comment.getString("commentId"));
        shown.put("fxStatus", item.getIntValue("fx"));
        return shown;
    }

    private static JSONObject append(JSONObject comment) {
        JSONObject append = comment.getJSONObject("append");
        if (append == null) {
            return null;
        }
        long days = ChronoUnit.DAYS.between(LocalDateTime.parse(comment.getString("add_time"), TIME).toLocalDate(),
                LocalDateTime.parse(append.getString("time"), TIME).toLocalDate());
        JSONObject shown = new JSONObject();
        shown.put("appendId", append.getString("appendId"));
        shown.put("appendContent", append.getString("content"));
        shown.put("appendImgs", append.getJSONArray("imgs"));
        shown.put("appendTime", append.getString("time"));
        shown.put("intervalDay", String.valueOf(days));
        shown.put("intervalDesc", days == 0 ? "Added the same day" : days == 1 ? "Added 1 day later" : "Added " + days + " days later");
        shown.put("replyContent", append.getString("reply"));
        shown.put("replyContentImgs", append.getJSONArray("reply_imgs"));
        shown.put("replyTime", append.getString("reply_time"));
        return shown;
    }

    /** One past the highest reply id ("r" and a number) on the comments and appended comments. */
    private static String nextReplyId() {
        int highest = 3000;
        for (JSONObject comment : all("comments")) {
            JSONObject append = comment.getJSONObject("append");
            for (JSONObject replied : append == null ? List.of(comment) : List.of(comment, append)) {
                String id = replied.getString("reply_id");
                if (id != null && id.startsWith("r")) {
                    highest = Math.max(highest, Integer.parseInt(id.substring(1)));
                }
            }
        }
        return "r" + (highest + 1);
    }

    // ---- experiences ----

    private static JSONObject experiences(List<JSONObject> experiences, JSONObject params) throws Backend.BackendException {
        JSONArray list = new JSONArray();
        for (Object item : Backend.page(newest(experiences, "create_time"), params, "pageNo", "pageSize", 0)) {
            list.add(experience((JSONObject) item));
            ((JSONObject) item).put("seen", true);
        }
        // buyers with an order and no experience yet
        Set<String> writers = new LinkedHashSet<>();
        for (JSONObject experience : all("experiences")) {
            writers.add(experience.getString("buyer_id"));
        }
        Set<String> invitable = new LinkedHashSet<>();
        for (JSONObject order : all("orders")) {
            if (!writers.contains(order.getString("buyer_id"))) {
                invitable.add(order.getString("buyer_id"));
            }
        }
        String invite = WEB + "shop/" + Backend.shop().getString("shopId") + "/experience/invite";
        JSONObject invitation = new JSONObject();
        invitation.put("title", "Invite buyers to share their experience");
        invitation.put("description", invitable.size() + " buyers have not written an experience yet");
        invitation.put("image", logo());
        invitation.put("url", invite);
        JSONObject reply = new JSONObject();
        reply.put("experienceList", list);
        reply.put("invitation", invitation);
        reply.put("buttonStr", "Invite buyers to write");
        reply.put("buttonForwardUrl", invite);
        reply.put("blankImgUrl", IMG + "blank/experience.png");
        return reply;
    }

    private static JSONObject experience(JSONObject experience) throws Backend.BackendException {
        JSONObject customer = Backend.find("customers", "buyer_id", experience.getString("buyer_id"));
        JSONObject item = Backend.find("items", "itemId", experience.getString("itemId"));
        String id = experience.getString("id");
        JSONObject author = new JSONObject();
        author.put("userId", customer.getString("buyer_id"));
        author.put("nickName", name(customer));
        author.put("headUrl", customer.getString("img_head"));
        author.put("introduction", customer.getIntValue("member_level") > 0 ? levelName(customer) + " member" : "");
        author.put("vipUrl", vipIcon(customer));
        JSONObject goods = new JSONObject();
        goods.put("id", item.getString("itemId"));
        goods.put("title", item.getString("title"));
        goods.put("price", "¥" + item.getString("price"));
        goods.put("imgHead", item.getString("img"));
        goods.put("h5Url", itemUrl(item));
        goods.put("itemStatus", item.getIntValue("status"));
        JSONArray pics = experience.getJSONArray("pics");
        JSONObject share = new JSONObject();
        share.put("title", experience.getString("title"));
        share.put("content", experience.getString("description"));
        share.put("image", pics.isEmpty() ? item.getString("img") : pics.getString(0));
        share.put("url", WEB + "experience/" + id);
        JSONObject shown = new JSONObject();
        shown.put("id", id);
        shown.put("author", author);
        shown.put("buyTimes", String.valueOf(customer.getIntValue("buy_times")));
        shown.put("memberLevelImg", vipIcon(customer));
        shown.put("item", goods);
        shown.put("title", experience.getString("title"));
        shown.put("description", experience.getString("description"));
        shown.put("pics", pics);
        shown.put("recommendValue", experience.getIntValue("recommend"));
        shown.put("createTime", experience.getString("create_time"));
        shown.put("shareInfo", share);
        shown.put("addFeedUrl", WEB + "feed/add?experienceId=" + id);
        shown.put("sharePostUrl", IMG + "poster/experience-" + id + ".png");
        return shown;
    }

    // ---- sayings ----

    private static JSONObject saying(JSONObject saying) throws Backend.BackendException {
        JSONObject customer = Backend.find("customers", "buyer_id", saying.getString("buyer_id"));
        String id = saying.getString("id");
        LocalDateTime time = LocalDateTime.parse(saying.getString("time"), TIME);
        String shareUrl = WEB + "saying/" + id;
        JSONObject feed = new JSONObject();
        feed.put("shareUrl", WEB + "feed/add?sayingId=" + id);
        JSONObject share = new JSONObject();
        share.put("shareUrl", shareUrl);
        JSONArray configs = new JSONArray();
        String[] targets = {"WeChat", "Moments"};
        for (int i = 0; i < targets.length; i++) {
            JSONObject config = new JSONObject();
            config.put("id", i + 1);
            config.put("title", targets[i]);
            config.put("icon", "");
            config.put("shareUrl", shareUrl + "?to=" + targets[i].toLowerCase(Locale.US));
            configs.add(config);
        }
        JSONObject shown = new JSONObject();
        shown.put("id", id);
        shown.put("targetId", customer.getString("buyer_id"));
        shown.put("username", name(customer));
        shown.put("imgHead", customer.getString("img_head"));
        shown.put("vip", customer.getIntValue("member_level") > 0 ? "1" : "0");
        shown.put("vipUrl", vipIcon(customer));
        shown.put("countDesc", "Bought " + customer.getIntValue("buy_times") + " times");
        shown.put("content", saying.getString("content"));
        shown.put("contentImgs", saying.getJSONArray("imgs"));
        shown.put("timestamp", time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        shown.put("textDate", time.format(DateTimeFormatter.ofPattern("MMM d, HH:mm", Locale.US)));
        shown.put("top", saying.getBooleanValue("top"));
        shown.put("commentNum", saying.getIntValue("comment_num"));
        shown.put("commentPageUrl", shareUrl + "/comments");
        shown.put("replyText", saying.getString("reply"));
        shown.put("shareUrl", shareUrl);
        shown.put("shareCfgs", configs);
        shown.put("addFeedUrl", feed);
        shown.put("shareSayUrl", share);
        return shown;
    }

    private static int sayers(List<JSONObject> sayings) {
        Set<String> buyers = new LinkedHashSet<>();
        for (JSONObject saying : sayings) {
            buyers.add(saying.getString("buyer_id"));
        }
        return buyers.size();
    }

    private static JSONObject topResult(int code, String desc) {
        JSONObject result = new JSONObject();
        result.put("resultCode", code);
        result.put("resultDesc", desc);
        return result;
    }

    private static JSONObject shareModel(String title, String type, String forwardUrl) {
        JSONObject model = new JSONObject();
        model.put("title", title);
        model.put("type", type);
        model.put("icon", "");
        model.put("forwardUrl", forwardUrl);
        return model;
    }

    // ---- records ----

    static List<JSONObject> all(String kind) {
        List<JSONObject> records = new ArrayList<>();
        for (Object record : Backend.records(kind)) {
            records.add((JSONObject) record);
        }
        return records;
    }

    /** The records of a kind (comments, experiences) about one item. */
    private static List<JSONObject> itemRecords(String kind, JSONObject item) {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : all(kind)) {
            if (item.getString("itemId").equals(record.getString("itemId"))) {
                records.add(record);
            }
        }
        return records;
    }

    /** Newest first by a "yyyy-MM-dd HH:mm" field. */
    private static List<JSONObject> newest(List<JSONObject> records, String timeField) {
        List<JSONObject> sorted = new ArrayList<>(records);
        sorted.sort(Comparator.comparing((JSONObject record) -> record.getString(timeField)).reversed());
        return sorted;
    }

    private static JSONObject item(JSONObject record) throws Backend.BackendException {
        return Backend.find("items", "itemId", record.getString("itemId"));
    }

    static String name(JSONObject customer) {
        String note = customer.getString("note_name");
        return note == null || note.isEmpty() ? customer.getString("custom_name") : note;
    }

    static String levelName(JSONObject customer) {
        for (Object level : Backend.shop().getJSONArray("memberLevels")) {
            if (((JSONObject) level).getIntValue("level") == customer.getIntValue("member_level")) {
                return ((JSONObject) level).getString("name");
            }
        }
        return "";
    }

    static String vipIcon(JSONObject customer) {
        int level = customer.getIntValue("member_level");
        return level > 0 ? IMG + "vip/level" + level + ".png" : "";
    }

    private static String logo() {
        return IMG + "shop/" + Backend.shop().getString("shopId") + "/logo.png";
    }

    private static String itemUrl(JSONObject item) {
        return WEB + "item/" + item.getString("itemId");
    }

    static JSONObject param(String... pairs) {
        JSONObject param = new JSONObject(true);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            param.put(pairs[i], pairs[i + 1]);
        }
        return param;
    }

    static String encode(JSONObject param) {
        return URLEncoder.encode(param.toJSONString(), StandardCharsets.UTF_8).replace("+", "%20");
    }
}
