/*
 * Supplies the content-view settings for SelectRegularCustomersActivity as one fixed ContentView
 * object that getContentView returns. The settings are no app bar, overlay on, a title of 0 and
 * the crm_regular_customers_activity layout.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class SelectRegularCustomersActivity_Secretary<T extends SelectRegularCustomersActivity> extends BaseSecretary<T> {
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            // Reporting ContentView.class lets the anonymous object be treated as an instance of
            // the ContentView annotation.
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
            return R.layout.crm_regular_customers_activity;
        }
    };

    @Override
    public ContentView getContentView() {
        return this.contentView;
    }
}
