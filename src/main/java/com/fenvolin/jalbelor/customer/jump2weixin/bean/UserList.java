/*
 * Wrapper that ApiGsonParser fills from a response whose exposed list field holds User entries.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.bean;

import com.google.gson.annotations.Expose;
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.io.Serializable;
import java.util.List;

/**
 * 解析服务端返回的数据
 */
@HttpResponseParser(parser = ApiGsonParser.class)
public class UserList implements Serializable {
    @Expose
    public List<User> list;
}
