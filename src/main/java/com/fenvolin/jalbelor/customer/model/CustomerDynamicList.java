/*
 * Response model for a list of customer dynamics, where @HttpResponseParser names ApiGsonParser to
 * fill its only field, the list of CustomerDynamic entries.
 */
package com.fenvolin.jalbelor.customer.model;

import com.google.gson.annotations.Expose;
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客户动态信息列表数据
 *
 */
@HttpResponseParser(parser = ApiGsonParser.class)
public class CustomerDynamicList implements Serializable {

	private static final long serialVersionUID = -5874129104168963419L;

	@Expose
	public ArrayList<CustomerDynamic> list;

}
