package com.fenvolin.jalbelor.network.parser;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Stand-in for the host's Gson reply parser: a reply model marked with it is read by Gson from the
 * reply's result part.
 */
public class ApiGsonParser {

    /** The JSON text of the reply's result, which Gson reads into the reply model. */
    protected String getResultStr(JSONObject content) throws Exception {
        return content.optString("result");
    }

    /** Reads a reply (its JSON text, with the payload under "result") into the reply model. */
    public Object parse(String reply, Type type) {
        try {
            return new Gson().fromJson(getResultStr(new JSONObject(reply)), type);
        } catch (Exception e) {
            throw new IllegalStateException("unreadable reply " + reply, e);
        }
    }
}
