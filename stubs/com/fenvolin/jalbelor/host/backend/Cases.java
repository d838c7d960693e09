package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in: analysis cases (the cases records: a group of customers of a segment, by buyer id,
 * with what the seller can do for them) and the goods that potential customers follow (an item's
 * followers). A case's suggestions link to the batch coupon, the batch text and its introduction.
 */
final class Cases {

    private static final String PAGE = "com.fenvolin.jalbelor.customer.ui.activity.";

    private Cases() {
    }

    static void register() {
        // the cases of a segment
        Backend.handle("wdcrm/customerana.queryCustomerAnaCasess", params -> {
            String type = Backend.required(params, "customerType");
            JSONArray list = new JSONArray();
            for (JSONObject caze : Reputation.all("cases")) {
                if (type.equals(caze.getString("customerType"))) {
                    list.add(shown(caze));
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("title", "What your customers did lately, and what you can do");
            reply.put("list", list);
            return reply;
        });
        // one case: its first customers and the suggestions
        Backend.handle("wdcrm/customerana.queryCustomerAnaInfoHome", params -> {
            JSONObject caze = Backend.find("cases", "caseId", Backend.required(params, "caseId"));
            caze.put("redPoint", 0);
            List<Object> customers = customers(caze);
            String caseId = caze.getString("caseId");
            String count = String.valueOf(customers.size());
            JSONArray suggestions = new JSONArray();
            suggestions.add(suggestion("Send them a coupon", "One coupon each brings them back", "Send",
                    PAGE + "CrmBatchSendCouponActivity", Reputation.param("caseId", caseId)));
            suggestions.add(suggestion("Text them", "A short text with a link to the shop", "Write",
                    PAGE + "CrmBatchSendSmsIntroductionActivity", Reputation.param("caseId", caseId, "enterType", "1")));
            JSONObject reply = new JSONObject();
            reply.put("title", caze.getString("title"));
            reply.put("actionTitle", "What you can do");
            reply.put("actionDesc", count + " customers " + caze.getString("desc").toLowerCase());
            reply.put("markRedData", count);
            reply.put("actionInfos", suggestions);
            reply.put("customerAnaInfos", people(customers));
            return reply;
        });
        // all the customers of a case, page from 1 (limit a page)
        Backend.handle("wdcrm/customerana.queryCustomerAnaInfos", params -> {
            JSONObject caze = Backend.find("cases", "caseId", Backend.required(params, "caseId"));
            JSONObject reply = new JSONObject();
            reply.put("datas", people(Backend.page(customers(caze), params, "page", "limit", 0)));
            return reply;
        });
        // the goods potential customers follow, most followed first; pageStamp is the last one sent
        Backend.handle("wdcrm/st.queryAttentionItems", params -> {
            try {
                return followed(Integer.parseInt(Backend.required(params, "pageStamp")),
                        Integer.parseInt(Backend.required(params, "pageSize")));
            } catch (NumberFormatException e) {
                throw new Backend.BackendException("bad cursor " + params.getString("pageStamp"));
            }
        });
    }

    /** The followed goods after the one at index stamp, size of them, with the last one's index as the next stamp. */
    static JSONObject followed(int stamp, int size) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : Reputation.all("items")) {
            if (item.getJSONArray("followers") != null && !item.getJSONArray("followers").isEmpty()) {
                items.add(item);
            }
        }
        items.sort((a, b) -> b.getJSONArray("followers").size() - a.getJSONArray("followers").size());
        int from = stamp + 1;
        JSONArray lists = new JSONArray();
        int last = from - 1;
        for (int i = Math.max(0, from); i < Math.min(items.size(), from + size); i++) {
            JSONObject item = items.get(i);
            JSONObject shown = new JSONObject();
            shown.put("itemId", item.getString("itemId"));
            shown.put("itemImg", item.getString("img"));
            shown.put("attentionNum", String.valueOf(item.getJSONArray("followers").size()));
            int followers = item.getJSONArray("followers").size();
            shown.put("preAttentionNumStr", followers + (followers == 1 ? " visitor" : " visitors"));
            shown.put("suffixAttentionNum", (followers == 1 ? " follows " : " follow ") + item.getString("title"));
            shown.put("isSetPrice", 0);
            shown.put("buttonStr", "Lower the price");
            shown.put("forwardUrl", String.format(Home.LINK, "webView",
                    Reputation.encode(Reputation.param("url", Reputation.WEB + "item/" + item.getString("itemId") + "/price"))));
            lists.add(shown);
            last = i;
        }
        JSONObject reply = new JSONObject();
        reply.put("pageStamp", String.valueOf(last));
        reply.put("topNotify", "Visitors who follow a goods item often buy when its price drops");
        reply.put("lists", lists);
        return reply;
    }

    /** A case as its lists show it. */
    static JSONObject shown(JSONObject caze) throws Backend.BackendException {
        JSONArray imgs = new JSONArray();
        for (Object customer : customers(caze)) {
            imgs.add(((JSONObject) customer).getString("img_head"));
        }
        JSONObject action = new JSONObject();
        action.put("title", "Send them a coupon");
        action.put("desc", "One coupon each brings them back");
        action.put("buttonWenan", "Send");
        action.put("forwardUrl", String.format(Home.LINK, PAGE + "CrmBatchSendCouponActivity",
                Reputation.encode(Reputation.param("caseId", caze.getString("caseId")))));
        JSONObject shown = new JSONObject();
        shown.put("caseId", caze.getString("caseId"));
        shown.put("desc", caze.getString("title"));
        shown.put("theResult", caze.getString("desc"));
        shown.put("customerNum", imgs.size());
        shown.put("imgs", imgs);
        shown.put("redPoint", caze.getIntValue("redPoint"));
        shown.put("recommendAction", action);
        return shown;
    }

    private static List<Object> customers(JSONObject caze) throws Backend.BackendException {
        List<Object> customers = new ArrayList<>();
        for (Object buyer : caze.getJSONArray("buyerIds")) {
            customers.add(Backend.find("customers", "buyer_id", String.valueOf(buyer)));
        }
        return customers;
    }

    private static JSONArray people(List<Object> customers) {
        JSONArray people = new JSONArray();
        for (Object record : customers) {
            JSONObject customer = (JSONObject) record;
            JSONObject person = new JSONObject();
            person.put("buyerId", customer.getString("buyer_id"));
            person.put("customerName", Reputation.name(customer));
            person.put("customerImg", customer.getString("img_head"));
            person.put("memberIcon", Reputation.vipIcon(customer));
            people.add(person);
        }
        return people;
    }

    private static JSONObject suggestion(String title, String desc, String button, String page, JSONObject param) {
        JSONObject suggestion = new JSONObject();
        suggestion.put("title", title);
        suggestion.put("desc", desc);
        suggestion.put("buttonWenan", button);
        suggestion.put("forwardUrl", String.format(Home.LINK, page, Reputation.encode(param)));
        return suggestion;
    }
}
