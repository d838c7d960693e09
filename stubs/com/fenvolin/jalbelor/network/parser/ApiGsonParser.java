package com.fenvolin.jalbelor.network.parser;

import org.json.JSONObject;

/**
 * Stand-in for the host's Gson reply parser: a reply model marked with it is read by Gson from the
 * reply's result part.
 */
public class ApiGsonParser {

    /** The JSON text of the reply's result, which Gson reads into the reply model. */
    protected String getResultStr(JSONObject content) throws Exception {
        return content.optString("result");
    }
}
