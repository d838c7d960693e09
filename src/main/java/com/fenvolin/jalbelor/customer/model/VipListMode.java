/*
 * Response model for the VIP member list, parsed through ApiGsonParser, carrying member details
 * plus an integer member state.
 */
package com.fenvolin.jalbelor.customer.model;

import com.google.gson.annotations.Expose;
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.io.Serializable;
import java.util.ArrayList;

@HttpResponseParser(parser = ApiGsonParser.class)
public class VipListMode implements Serializable {

    /**
     * vip列表
     */
    private static final long serialVersionUID = 8115489589365016082L;

    @Expose
    public ArrayList<VipItemDetail> member_list;

    @Expose
    public int memberState;
}
