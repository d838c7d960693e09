/*
 * Handlers registered with Backend keep tags in the tags records and store which customers have a
 * tag only as ids in each customer's tag_ids, so every count is found by scanning all customers.
 * Creating a tag, renaming one and replacing a customer's whole tag set all pass names through
 * name(), and new tags get their ids from Backend.nextId. Deleting a tag also removes its id from
 * every customer. getSellerTags offers fixed recommended names with empty ids, and updateTags
 * turns such names into tags by matching an existing name or adding a new tag.
 */
package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in: the shop's tags; a tag's customer count comes from the customers' tag_ids. A tag
 * name is refused when empty, longer than 10 characters or another tag's.
 */
final class Tags {

    private Tags() {
    }

    static void register() {
        // the shop's tags with their customer counts, 20 a page
        Backend.handle("wdcrm/customer.tagList", params -> {
            JSONArray list = new JSONArray();
            for (Object item : Backend.page(Backend.records("tags"), params, "page", "pageSize", 0)) {
                JSONObject tag = (JSONObject) item;
                int count = customerCount(tag.getString("tag_id"));
                JSONObject info = new JSONObject();
                info.put("tagId", tag.getString("tag_id"));
                info.put("tag_name", tag.getString("tag_name"));
                info.put("count", count);
                info.put("tagCustomerCount", String.valueOf(count));
                list.add(info);
            }
            JSONObject reply = new JSONObject();
            reply.put("list", list);
            return reply;
        });
        // deletes a tag and takes it off every customer
        Backend.handle("wdcrm/tag.deleteTag", params -> {
            String tagId = Backend.required(params, "tag_id");
            Backend.records("tags").remove(Backend.find("tags", "tag_id", tagId));
            for (Object customer : Backend.records("customers")) {
                ((JSONObject) customer).getJSONArray("tag_ids").remove(tagId);
            }
            return "{}";
        });
    }

    /** More handlers: a tag's customers, a tag created, renamed or put on customers, one customer's tag set. */
    static void registerLabels() {
        // the customers with a tag, 20 a page from 0
        Backend.handle("wdcrm/tag.getCustomerInfoListByTagId", params -> {
            String tagId = Backend.find("tags", "tag_id", Backend.required(params, "tag_id")).getString("tag_id");
            List<JSONObject> tagged = new ArrayList<>();
            for (JSONObject customer : Reputation.all("customers")) {
                if (customer.getJSONArray("tag_ids").contains(tagId)) {
                    tagged.add(customer);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("list", shown(Backend.page(tagged, params, "page", "page_size", 0), tagId));
            reply.put("total_count", tagged.size());
            return reply;
        });
        // every customer, each marked whether it has the tag already, 20 a page from 0
        Backend.handle("wdcrm/customerTag.getTagCustomerInfo", params -> {
            String tagId = Backend.find("tags", "tag_id", Backend.required(params, "tag_id")).getString("tag_id");
            JSONObject reply = new JSONObject();
            reply.put("list", shown(Backend.page(Reputation.all("customers"), params, "page", "page_size", 0), tagId));
            reply.put("total_count", Backend.records("customers").size());
            return reply;
        });
        Backend.handle("wdcrm/tag.createTag", params -> {
            return label(addTag(params.getString("tag_name")));
        });
        Backend.handle("wdcrm/tag.updateTagName", params -> {
            JSONObject wanted = JSON.parseObject(Backend.required(params, "tag"));
            JSONObject tag = Backend.find("tags", "tag_id", wanted.getString("tag_id"));
            tag.put("tag_name", name(wanted.getString("tag_name"), tag.getString("tag_id")));
            return label(tag);
        });
        Backend.handle("wdcrm/tag.addTagsRelationship", params -> {
            String tagId = Backend.find("tags", "tag_id", Backend.required(params, "tag_id")).getString("tag_id");
            JSONArray buyers = params.getJSONArray("buyer_id_list");
            for (Object buyer : buyers == null ? new JSONArray() : buyers) {
                JSONArray tags = Backend.find("customers", "buyer_id", String.valueOf(buyer)).getJSONArray("tag_ids");
                if (!tags.contains(tagId)) {
                    tags.add(tagId);
                }
            }
            return "{}";
        });
        Backend.handle("wdcrm/tag.deleteTagsRelationship", params -> {
            String tagId = Backend.find("tags", "tag_id", Backend.required(params, "tag_id")).getString("tag_id");
            Backend.find("customers", "buyer_id", Backend.required(params, "buyer_id")).getJSONArray("tag_ids").remove(tagId);
            return "{}";
        });
        // one customer's tags, the shop's own (the seller's) and a recommended group
        Backend.handle("wdcrm/tags.getSellerTags", params -> {
            JSONObject customer = Backend.find("customers", "buyer_id", Backend.required(params, "buyer_id"));
            JSONArray selected = new JSONArray();
            JSONArray mine = new JSONArray();
            for (JSONObject tag : Reputation.all("tags")) {
                JSONObject shown = new JSONObject();
                shown.put("tag_id", tag.getString("tag_id"));
                shown.put("tag_name", tag.getString("tag_name"));
                mine.add(shown);
                if (customer.getJSONArray("tag_ids").contains(tag.getString("tag_id"))) {
                    selected.add(shown);
                }
            }
            JSONArray recommended = new JSONArray();
            for (String name : RECOMMENDED) {
                JSONObject shown = new JSONObject();
                shown.put("tag_id", "");
                shown.put("tag_name", name);
                recommended.add(shown);
            }
            JSONObject group = new JSONObject();
            group.put("group_id", "1");
            group.put("group_tags", recommended);
            JSONArray groups = new JSONArray();
            groups.add(group);
            JSONObject reply = new JSONObject();
            reply.put("selected_tags", selected);
            reply.put("my_tags", mine);
            reply.put("recommend_tags", groups);
            return reply;
        });
        // the customer's whole tag set; a name with no id becomes a new tag of the shop
        Backend.handle("wdcrm/tags.updateTags", params -> {
            JSONObject customer = Backend.find("customers", "buyer_id", Backend.required(params, "buyer_id"));
            JSONArray ids = new JSONArray();
            JSONArray wanted = params.getJSONArray("tags");
            for (Object item : wanted == null ? new JSONArray() : wanted) {
                JSONObject tag = (JSONObject) item;
                String id = tag.getString("tag_id");
                if (id == null || id.isEmpty() || id.startsWith("-")) {
                    JSONObject same = null;
                    for (JSONObject known : Reputation.all("tags")) {
                        if (known.getString("tag_name").equals(tag.getString("tag_name"))) {
                            same = known;
                        }
                    }
                    if (same == null) {
                        same = addTag(tag.getString("tag_name"));
                    }
                    id = same.getString("tag_id");
                } else {
                    Backend.find("tags", "tag_id", id);
                }
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
            customer.put("tag_ids", ids);
            return "{}";
        });
    }

    /** Names the seller may pick from besides the shop's own tags. */
    private static final String[] RECOMMENDED = {"Family", "Thrifty", "Imports"};

    /** A tag name as the backend takes it: not empty, at most 10 characters, not another tag's. */
    private static String name(String name, String ownId) throws Backend.BackendException {
        if (name == null || name.trim().isEmpty()) {
            throw new Backend.BackendException("The tag name is empty");
        }
        if (name.length() > 10) {
            throw new Backend.BackendException("A tag name has at most 10 characters");
        }
        for (JSONObject tag : Reputation.all("tags")) {
            if (tag.getString("tag_name").equals(name) && !tag.getString("tag_id").equals(ownId)) {
                throw new Backend.BackendException("The tag " + name + " exists already");
            }
        }
        return name;
    }

    /** A new tag of the shop, with the next free id, once the name rules allow its name. */
    private static JSONObject addTag(String name) throws Backend.BackendException {
        String allowed = name(name, null);
        JSONObject tag = new JSONObject();
        tag.put("tag_id", Backend.nextId("tags", "tag_id", 1));
        tag.put("tag_name", allowed);
        Backend.records("tags").add(tag);
        return tag;
    }

    private static JSONObject label(JSONObject tag) {
        JSONObject label = new JSONObject();
        label.put("tag_id", tag.getString("tag_id"));
        label.put("tag_name", tag.getString("tag_name"));
        label.put("count", customerCount(tag.getString("tag_id")));
        return label;
    }

    private static JSONArray shown(List<Object> customers, String tagId) {
        JSONArray list = new JSONArray();
        for (Object record : customers) {
            JSONObject customer = (JSONObject) record;
            JSONObject shown = new JSONObject();
            shown.put("id", customer.getString("buyer_id"));
            shown.put("buyer_id", customer.getString("buyer_id"));
            shown.put("custom_name", customer.getString("custom_name"));
            shown.put("note_name", Reputation.name(customer));
            shown.put("img_head", customer.getString("img_head"));
            shown.put("total_amount", customer.getString("cost_money"));
            shown.put("total_num", String.valueOf(customer.getIntValue("buy_times")));
            shown.put("tag_status", customer.getJSONArray("tag_ids").contains(tagId));
            list.add(shown);
        }
        return list;
    }

    static int customerCount(String tagId) {
        int count = 0;
        for (Object customer : Backend.records("customers")) {
            if (((JSONObject) customer).getJSONArray("tag_ids").contains(tagId)) {
                count++;
            }
        }
        return count;
    }
}
