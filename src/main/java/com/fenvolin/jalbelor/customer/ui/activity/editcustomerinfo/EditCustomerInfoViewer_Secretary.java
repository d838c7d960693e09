/*
 * Supplies the screen settings for EditCustomerInfoViewer as a fixed ContentView instance: no app
 * bar, overlay on, title 0 and the crm_edit_customer_info_activity layout.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editcustomerinfo;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class EditCustomerInfoViewer_Secretary<T extends EditCustomerInfoViewer> extends BaseSecretary<T> {
	
	/**
	 * Built once per secretary and handed out by getContentView, so each call returns this same
	 * instance; annotationType makes it report itself as a ContentView.
	 */
	private final ContentView contentView = new ContentView() {

		@Override
		public boolean appbar() {
			return false;
		}

		@Override
		public boolean overlay() {
			return true;
		}

		@Override
		public int title() {
			return 0;
		}

		@Override
		public int value() {
			return R.layout.crm_edit_customer_info_activity;
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return ContentView.class;
		}
	};

	public EditCustomerInfoViewer_Secretary() {
		super();
	}

	public ContentView getContentView() {
		return contentView;
	}
}
