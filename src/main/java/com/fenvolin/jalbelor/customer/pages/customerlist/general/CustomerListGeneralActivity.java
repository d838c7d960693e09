/*
 * Opens the general customer list with the key "customer/customerlistgeneral$general", written in
 * the same contract$viewer form.
 */
package com.fenvolin.jalbelor.customer.pages.customerlist.general;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CustomerListGeneralActivity extends ViewerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView("customer/customerlistgeneral$general");
	}

}
