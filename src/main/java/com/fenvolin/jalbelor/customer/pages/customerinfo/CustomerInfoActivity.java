/*
 * Shows the customer detail screen by handing setContentView the contract name and viewer name
 * joined by "$", after the base activity's onCreate.
 */
package com.fenvolin.jalbelor.customer.pages.customerinfo;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

/**
 * CRM客户详情页
 */
public class CustomerInfoActivity extends ViewerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView("customer/customerinfo$customerInfo");
	}
}
