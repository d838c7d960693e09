/*
 * Serializable holder for one to-do entry's content text and its description, both marked @Expose
 * for Gson.
 */
package com.fenvolin.jalbelor.customer.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Content implements Serializable{
	
	/**
	 * 内容描述及待办内容信息
	 */
	private static final long serialVersionUID = 5439546585486944526L;

	@Expose
	public String todo_content;
	
	@Expose
	public String todo_describe;

}
