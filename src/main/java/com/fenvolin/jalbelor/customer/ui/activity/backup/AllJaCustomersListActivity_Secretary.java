/*
 * Supplies, in code, the ContentView settings that BaseSecretary returns for this activity: the
 * customer list layout, a title of 0, overlay on and no app bar.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class AllJaCustomersListActivity_Secretary<T extends AllJaCustomersListActivity> extends BaseSecretary<T> {

    /**
     * A single instance is created for each secretary, and getContentView returns that same
     * instance on every call. annotationType makes it report itself as a ContentView.
     */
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
            return R.layout.crm_all_customers_list_activity;
        }
    };


    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
