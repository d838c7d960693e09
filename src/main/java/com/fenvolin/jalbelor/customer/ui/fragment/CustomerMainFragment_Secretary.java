/*
 * Provides CustomerMainFragment's content-view settings as a fixed ContentView object, which
 * getContentView returns to callers that work through BaseSecretary.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerMainFragment_Secretary<T extends CustomerMainFragment> extends BaseSecretary<T> {
    /**
     * Built once per instance. The settings are title 0, overlay true and appbar false, with
     * crm_customer_main_fragment as the layout returned by value.
     */
    private final ContentView contentView = new ContentView() {
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        public int title() {
            return 0;
        }

        public boolean overlay() {
            return true;
        }

        public boolean appbar() {
            return false;
        }

        public int value() {
            return R.layout.crm_customer_main_fragment;
        }
    };

    public ContentView getContentView() {
        return this.contentView;
    }
}
