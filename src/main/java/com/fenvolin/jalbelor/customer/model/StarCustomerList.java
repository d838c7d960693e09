/*
 * Response model for the core-fan page, parsed through ApiGsonParser, with to-dos, tag filters,
 * date ranges, customer rows, a title, two counts and sort, type and flag values.
 */
package com.fenvolin.jalbelor.customer.model;

import com.google.gson.annotations.Expose;
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 核心粉丝的数据
 *
 */
@HttpResponseParser(parser=ApiGsonParser.class)
public class StarCustomerList extends CustomerCommonModel implements Serializable{

	private static final long serialVersionUID = 6597018735623394536L;

	@Expose
	public ArrayList<CustomerTodo> todo_list;
	
	@Expose
	public ArrayList<TagInfo> tag_list;
	
	/**
	 * Date range options reuse TagInfo, the same element type as tag_list.
	 */
	@Expose
	public ArrayList<TagInfo> date_range;
	
	@Expose
	public ArrayList<Customer> list;
	
	@Expose
	public String title;
	
	@Expose
	public long total_count;
	
	@Expose
	public long po_num;
	
	@Expose
	public int orderby;
	
	@Expose
	public int type;
	
	@Expose
	public int flag;
}
