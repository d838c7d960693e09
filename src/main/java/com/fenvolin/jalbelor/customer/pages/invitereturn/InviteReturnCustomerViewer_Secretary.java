/*
 * Supplies the page settings for InviteReturnCustomerViewer as a ContentView object built in code
 * instead of read from an annotation: the crm_invite_return_customer_layout layout, title 0, no
 * app bar and overlay on.
 */
package com.fenvolin.jalbelor.customer.pages.invitereturn;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

@SuppressWarnings("unchecked")
public class InviteReturnCustomerViewer_Secretary<T extends InviteReturnCustomerViewer> extends BaseSecretary<T> {
    /**
     * Created once per secretary; getContentView returns this same object each time.
     */
    private final ContentView contentView = new ContentView() {

        @Override
        public Class<? extends Annotation> annotationType() {
            // Annotation implementations must report their annotation type, and this one reports
            // ContentView.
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

    public ContentView getContentView() {
        return contentView;
    }
}
