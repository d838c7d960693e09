/*
 * Supplies the activity's content view settings to the base secretary through an in-code
 * implementation of the ContentView annotation. It gives the customer-say layout, title 0, overlay
 * on and app bar off, and returns the same instance on every call.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class RegularCustomerSayActivity_Secretary<T extends RegularCustomerSayActivity> extends BaseSecretary<T> {
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int title() {
            return 0;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public boolean appbar() {
            return false;
        }

        @Override
        public int value() {
            return R.layout.crm_regular_customer_say_activity;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
