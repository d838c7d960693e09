package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in: the shop's tags; a tag's customer count comes from the customers' tag_ids.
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
