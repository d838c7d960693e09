/*
 * Describes how the invite viewer's content is set up by returning a ContentView value in place of
 * an annotation. It names the screen layout, gives no title (0), turns off the app bar and turns
 * on overlay.
 */
package com.fenvolin.jalbelor.customer.ui.activity.invitereturn;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

/**
 * ContentView Secretary<br/>
 */

public class InviteReturnCustomerViewer_Secretary<T extends InviteReturnCustomerViewer> extends BaseSecretary<T> {

	/**
	 * annotationType returns ContentView.class so this instance reports itself as that annotation
	 * type.
	 */
	private final ContentView contentView = new ContentView() {
		@Override
		public Class<? extends Annotation> annotationType() {
			return ContentView.class;
		}

		@Override
		public int value() {
			return R.layout.crm_invite_return_customer_layout;
		}

		@Override
		public int title() {
			return 0;
		}

		@Override
		public boolean appbar() {
			return false;
		}

		@Override
		public boolean overlay() {
			return true;
		}
	};


	public InviteReturnCustomerViewer_Secretary() {
		
	}


	@Override
	public ContentView getContentView() {
		return contentView;
	}


}
