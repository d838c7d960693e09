/*
 * Response model for the customer behaviour list, parsed through ApiGsonParser, adding behaviour
 * rows and tag filters to whatever CustomerCommonModel carries.
 */
package com.fenvolin.jalbelor.customer.model;

import com.google.gson.annotations.Expose;
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客户行为列表使用的数据
 *
 */
@HttpResponseParser(parser=ApiGsonParser.class)
public class CustomersBehaviourList extends CustomerCommonModel implements Serializable{

	private static final long serialVersionUID = -5807610867363513670L;

	@Expose
	public ArrayList<CustomerBehaviour> list;
	
	@Expose
	public ArrayList<TagInfo> tag_list;
	
	
}
