/*
 * Parser that only overrides getResultStr by calling the parent, so it extracts results exactly as
 * ApiGsonParser does.
 */
package com.fenvolin.jalbelor.customer.parser;

import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import org.json.JSONObject;

public class GetSendCouponGroupParser extends ApiGsonParser {

    @Override
    protected String getResultStr(JSONObject content) throws Exception {
        return super.getResultStr(content);
    }
}
