/*
 * Groups customer dynamic entries with their request content parameters.
 */
package com.fenvolin.jalbelor.customer.model;

import java.util.ArrayList;

public class CustomerDynamicListInfo {
	public ArrayList<CustomerDynamic> baseInfoList;
	public ArrayList<RequestContentParam> requestContentList;
}
