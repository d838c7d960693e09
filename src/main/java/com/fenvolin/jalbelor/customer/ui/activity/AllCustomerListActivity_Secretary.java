/*
 * Supplies the layout settings for AllCustomerListActivity by implementing the ContentView
 * annotation interface in code, using the customers list layout with no title, no app bar and
 * overlay turned on.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class AllCustomerListActivity_Secretary<T extends AllCustomerListActivity> extends BaseSecretary<T> {

    /**
     * Built once per secretary instance, so every getContentView call returns the same object.
     */
    private final ContentView contentView = new ContentView() {

        @Override
        public Class<? extends Annotation> annotationType() {
            // Annotation's contract requires annotationType to report ContentView.class so this
            // object is treated like a declared ContentView.
            return ContentView.class;
        }

        @Override
        public int title() {
            // Android resource ids are never 0, so 0 supplies no title resource.
            return 0;
        }

        @Override
        public int value() {
            return R.layout.crm_all_customers_list_activity;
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

    @Override
    public ContentView getContentView() {
        return this.contentView;
    }
}
