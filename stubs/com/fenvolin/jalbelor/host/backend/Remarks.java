package com.fenvolin.jalbelor.host.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Backend stand-in: the seller's remarks on buyers (text and image URLs, with a time).
 */
final class Remarks {

    private Remarks() {
    }

    static void register() {
        Backend.handle("wdcrm/customerRemark.findRemarkById",
                params -> Backend.find("remarks", "id", Backend.required(params, "id")));
        Backend.handle("wdcrm/customerRemark.delRemarkById", params -> {
            JSONObject remark = Backend.find("remarks", "id", Backend.required(params, "id"));
            Backend.records("remarks").remove(remark);
            return remark;
        });
        // a new remark (no id) or a change to one; its content needs text or an image
        Backend.handle("wdcrm/customerRemark.addOrUpdateRemark", params -> {
            JSONObject content = params.getJSONObject("content");
            if (content == null || (content.getString("remark") == null || content.getString("remark").isEmpty())
                    && (content.getJSONArray("imgs") == null || content.getJSONArray("imgs").isEmpty())) {
                throw new Backend.BackendException("missing param content");
            }
            String buyerId = Backend.required(params, "buyer_id");
            Backend.find("customers", "buyer_id", buyerId);
            String id = params.getString("id");
            JSONObject remark;
            if (id == null || id.isEmpty()) {
                remark = new JSONObject();
                remark.put("id", Backend.nextId("remarks", "id", 9001));
                remark.put("seller_id", Backend.shop().getString("shopId"));
                Backend.records("remarks").add(remark);
            } else {
                remark = Backend.find("remarks", "id", id);
            }
            remark.put("buyer_id", buyerId);
            String time = params.getString("feed_time");
            remark.put("feed_time", time == null || time.isEmpty() ? String.valueOf(System.currentTimeMillis()) : time);
            remark.put("content", content);
            return remark;
        });
    }
}
