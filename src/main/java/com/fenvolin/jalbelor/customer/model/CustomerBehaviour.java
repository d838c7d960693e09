/*
 * Serializable record of one customer behaviour row, holding visitor flag, buyer id, note name,
 * feed type text, avatar, last time and read state.
 */
package com.fenvolin.jalbelor.customer.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CustomerBehaviour implements Serializable {

	private static final long serialVersionUID = -2347222307322493678L;

	@Expose
	public int is_visitor;
	
	@Expose
	public String buyer_id;
	
	@Expose
	public String note_name;
	
	@Expose
	public String feedTypeStr;
	
	@Expose
	public String img_head;
	
	@Expose
	public String last_time;
	
	@Expose
	public String isRead;
	
	public int seller_id;
	
}
