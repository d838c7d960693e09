package com.fenvolin.jalbelor.customer.model;

/**
 * 顾客的基本信息（不包含时间等基本信息）
 * 
 * 
 */
public abstract class CustomerInfoBase {
	
	/**
	 *信息类型
	 */
	public int type; 


	
}
