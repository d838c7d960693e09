/*
 * Supplies the content-view settings for DeveloperCustomersListActivity through one fixed
 * ContentView object that getContentView hands out. The settings are no app bar, overlay on, a
 * title of 0 and the crm_developer_customers_activity layout.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class DeveloperCustomersListActivity_Secretary<T extends DeveloperCustomersListActivity> extends BaseSecretary<T> {
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            // Reporting ContentView.class lets the anonymous object stand in wherever the
            // ContentView annotation itself is read.
            return ContentView.class;
        }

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
            return R.layout.crm_developer_customers_activity;
        }
    };

    @Override
    public ContentView getContentView() {
        return this.contentView;
    }
}
