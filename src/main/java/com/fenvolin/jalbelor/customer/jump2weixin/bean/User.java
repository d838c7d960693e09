/*
 * Gson model for one contact entry returned by the server, parsed through ApiGsonParser as named
 * in its annotation. Only the fields marked @Expose are read or written, and it is Serializable so
 * it can be passed in a Bundle or Intent extra.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.bean;

import com.google.gson.annotations.Expose;
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.io.Serializable;

@HttpResponseParser(parser = ApiGsonParser.class)
public class User implements Serializable {
    @Expose
    public String buyerId;              // 对方ID
    @Expose
    public String name;                 // 对方昵称
    @Expose
    public String imgHead;              // 头像
    @Expose
    public String telephone;            // 手机
    @Expose
    public String source;                // 来源
    @Expose
    public String feedName;             // 最后一次微信名称
    @Expose
    public String lastFeedTime;         // 最后一次微信添加时间
    @Expose
    public String sellerId;             // 卖家ID
    /**
     * Both int fields stay at 0 when the response omits them, because Gson leaves primitive
     * defaults untouched.
     */
    @Expose
    public int customerType; // 客户类型
    @Expose
    public int totalTradeCount; // 历史订单数量
}
