/*
 * Converts a JSON array of customer feed entries into a CrmDynamicUnreadInfo. parseDynamicList
 * walks the array in order and copies each entry's plain fields, optional jiFen object and share
 * and hide button arrays into a new CustomerBehaviourDynamic. It then hands the entry's content
 * object to fillContent, which picks one typed content field from feedTypeValue and fills it by
 * re-parsing the JSON into the matching class. Entries whose requestContent is 1 are also listed
 * in requestContentList, so their content can be requested separately.
 */
package com.fenvolin.jalbelor.customer.dynamic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.customer.model.CrmDynamicUnreadInfo;
import com.fenvolin.jalbelor.customer.model.CustomerBehaviourDynamic;
import com.fenvolin.jalbelor.customer.model.CustomerDynamicBase;
import com.fenvolin.jalbelor.customer.model.OptionButton;
import com.fenvolin.jalbelor.customer.model.RequestContentParam;
import com.fenvolin.jalbelor.customer.util.JsonUtils;

import java.util.ArrayList;

/**
 * Holds no state, so one instance can parse any number of arrays.
 */
public class DynamicParser {

    public DynamicParser(){
    }

    /**
     * Returns a new result on each call: list holds one model per array element in input order,
     * while requestContentList holds only the entries flagged for a separate content request.
     */
    public CrmDynamicUnreadInfo parseDynamicList(JSONArray data) throws JSONException {
        // Both lists are created before the empty check, so null or empty input yields empty lists
        // rather than null ones.
        CrmDynamicUnreadInfo dynamicUnreadInfo = new CrmDynamicUnreadInfo();
        dynamicUnreadInfo.list = new ArrayList<>();
        dynamicUnreadInfo.requestContentList = new ArrayList<>();
        if (data == null || data.size() <= 0) {
            return dynamicUnreadInfo;
        }
        for (int i = 0; i < data.size(); i++) {
            CustomerBehaviourDynamic dynamic = new CustomerBehaviourDynamic();
            JSONObject m = data.getJSONObject(i);
            dynamic.buyer_id = JsonUtils.optString(m, "buyer_id");
            dynamic.note_name = JsonUtils.optString(m, "note_name");
            dynamic.feed_time = JsonUtils.optLong(m, "feed_time");
            dynamic.feedTypeValue = JsonUtils.optInt(m, "feedTypeValue");
            dynamic.type = JsonUtils.optInt(m, "type");
            dynamic.id = JsonUtils.optString(m, "id");
            dynamic.d = JsonUtils.optString(m, "d");
            dynamic.m = JsonUtils.optString(m, "m");
            dynamic.mm = JsonUtils.optString(m, "mm");
            dynamic.HH = JsonUtils.optString(m, "HH");
            dynamic.bridgeUrl = JsonUtils.optString(m, "bridgeUrl");
            dynamic.from = JsonUtils.optString(m, "from");
            dynamic.feedTypeStr = JsonUtils.optString(m, "feedTypeStr");
            dynamic.img_head = JsonUtils.optString(m, "img_head");
            dynamic.download_url = JsonUtils.optString(m, "download_url");

            dynamic.jiFenUrl = JsonUtils.optString(m, "jiFenUrl");
            dynamic.vipUrl = JsonUtils.optString(m, "vipUrl");
            dynamic.vipNewForwardUrl = JsonUtils.optString(m, "vipNewForwardUrl");
            dynamic.requestContent = JsonUtils.optInt(m, "requestContent");
            // jiFen stays null unless this object has at least one key.
            JSONObject recommendJnfenObj = JsonUtils.optJSONObject(m, "jiFen");
            if (recommendJnfenObj.size() > 0) {
                dynamic.jiFen = new CustomerBehaviourDynamic.JiFen();
                dynamic.jiFen.img = JsonUtils.optString(recommendJnfenObj, "img");
                dynamic.jiFen.forwardUrl = JsonUtils.optString(recommendJnfenObj, "forwardUrl");
            }

            // Unlike the top-level lists, shareButtons and hideButtons stay null when their array
            // is absent or empty, so readers must null-check them.
            JSONArray shareButtons = m.getJSONArray("shareButtons");
            if(shareButtons != null&&shareButtons.size() > 0){
                dynamic.shareButtons = new ArrayList<>();
                int shareBtnCnt = shareButtons.size();
                for (int idx=0; idx<shareBtnCnt; idx++){
                    // Each button keeps only forwardUrl and wenan; any other keys are dropped.
                    JSONObject button = shareButtons.getJSONObject(idx);
                    OptionButton optionButton = new OptionButton();
                    optionButton.forwardUrl = JsonUtils.optString(button, "forwardUrl");
                    optionButton.wenan = JsonUtils.optString(button, "wenan");
                    dynamic.shareButtons.add(optionButton);
                }
            }
            JSONArray hideButtonArray = JsonUtils.optJSONArray(m, "hideButtons");
            if(hideButtonArray!=null && hideButtonArray.size()>0){
                dynamic.hideButtons = new ArrayList<>();
                int hideBtnCnt = hideButtonArray.size();
                for (int idx=0; idx<hideBtnCnt; idx++){
                    JSONObject button = hideButtonArray.getJSONObject(idx);
                    OptionButton optionButton = new OptionButton();
                    optionButton.forwardUrl = JsonUtils.optString(button, "forwardUrl");
                    optionButton.wenan = JsonUtils.optString(button, "wenan");
                    dynamic.hideButtons.add(optionButton);
                }
            }
            // the legacy feed (2.0) sends each entry's content in the entry
            fillContent(dynamic, m.getJSONObject("content"));
            // entries flagged with requestContent == 1 need their content fetched separately
            if(dynamic.requestContent == 1){
                // The entry's id is copied into both id and contentId.
                RequestContentParam requestParam = new RequestContentParam();
                requestParam.type = dynamic.type;
                requestParam.id = dynamic.id;
                requestParam.contentId = dynamic.id;
                dynamicUnreadInfo.requestContentList.add(requestParam);
            }
            // Every entry that parses is added, flagged or not, so list has as many items as the
            // input array.
            dynamicUnreadInfo.list.add(dynamic);
        }
        return dynamicUnreadInfo;
    }

    /**
     * Fills the item's type-specific content field from its content object (from queryUnread, or
     * sent in the entry itself by the legacy feed).
     */
    public static void fillContent(CustomerBehaviourDynamic model, JSONObject contentObject) {
        // Null or empty content leaves the model unchanged, so entries that rely on a separate
        // content request pass through here without error.
        if (contentObject!=null&&contentObject.size()>0){
            // At most one content field is set per call, chosen by feedTypeValue; a value with no
            // case, such as 200, leaves every content field as it was. For example, 1020 shares a
            // branch with 1010, 1060 and 1101 and fills orderContent.
            switch (model.feedTypeValue){
                case 101:
                    // Serialising the object back to text and parsing that text into the target
                    // class maps the JSON keys onto that class's fields.
                    model.remark = JSON.parseObject(contentObject.toString(),CustomerDynamicBase
                            .RemarkContent.class);
                    break;
                case 108:
                    model.coupon = JSON.parseObject(contentObject.toString(),CustomerDynamicBase
                            .CouponContent.class);
                    break;
                case 111:
                    model.buyerDynamicContent = JSON.parseObject(contentObject
                            .toString(), CustomerDynamicBase.BuyerDynamicContent.class);
                    break;
                case 113:
                    model.note = JSON.parseObject(contentObject.toString(), CustomerDynamicBase.NoteItemContent.class);
                    break;
                case 1010:
                case 1020:
                case 1060:
                case 1101:
                    model.orderContent = JSON.parseObject(contentObject.toString(), CustomerDynamicBase.OrderItemContent.class);
                    break;
                case 115:
                case 119:
                    model.tag = JSON.parseObject(contentObject.toString(),CustomerDynamicBase.TagItemContent.class);
                    break;
                case 116:
                case 118:
                case 121:
                    // 116, 118 and 121 all fill praiseGoods with a GoodsItem.
                    model.praiseGoods = JSON.parseObject(contentObject.toString(),CustomerDynamicBase.GoodsItem.class);
                    break;
                case 120:
                    model.commentGoods = JSON.parseObject(contentObject.toString(),CustomerDynamicBase.CommentGoods.class);
                    break;
            }
        }
    }
}
