/*
 * Holds string constants, each built from a lower-case path after "customer/", then a "$", then a
 * name; each field name repeats that text in upper case, with a slash in the name written as an
 * underscore.
 */
package com.fenvolin.jalbelor.customer;

public final class C {

	public static final String CUSTOMER_CRMEDITBATCHSMS$CRMSMSEDITVIEWER = "customer/crmeditbatchsms$crmsmseditViewer";
	public static final String CUSTOMER_CRMSELECTREGULARSAY$CRMSELECTREGULARSAY = "customer/crmselectregularsay$crmselectregularsay";
	public static final String CUSTOMER_CRMWORTHATTENTIONDETAIL$CRMWORTHATTENTIONDETAILVIEWER = "customer/crmworthattentiondetail$CrmWorthAttentionDetailViewer";
	public static final String CUSTOMER_CUSTOMERCOMMONLIST$COMMONLIST = "customer/customercommonlist$commonList";
	public static final String CUSTOMER_CUSTOMEREDITREMARKS$EDITREMARK = "customer/customereditremarks$EditRemark";
	public static final String CUSTOMER_CUSTOMERLISTGENERAL$GENERAL = "customer/customerlistgeneral$general";
	/**
	 * The name after "$" contains its own slash, unlike most entries here.
	 */
	public static final String CUSTOMER_CUSTOMERREMARKINFO$CRM_REMARKINFO = "customer/customerremarkinfo$crm/remarkinfo";
	public static final String CUSTOMER_CUSTOMERVIPGRADE$CUSTOMER_VIPGRADE = "customer/customervipgrade$customer/vipGrade";
	public static final String CUSTOMER_EDITCUSTOMERINFO$EDITCUSTOMERINFO = "customer/editcustomerinfo$editcustomerinfo";
	/**
	 * This is the only constant with nothing after "$", and its field name likewise ends without
	 * one.
	 */
	public static final String CUSTOMER_EDITLABEL = "customer/editlabel$";
	public static final String CUSTOMER_INVITERETURNCUSTOMER$INVITERETURNCUSTOMERVIEWER = "customer/invitereturncustomer$InviteReturnCustomerViewer";
}
