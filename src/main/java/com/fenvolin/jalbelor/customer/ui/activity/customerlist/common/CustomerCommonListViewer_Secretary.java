/*
 * Holds one fixed ContentView instance for CustomerCommonListViewer, so its screen settings can be
 * read from an object rather than from a declared annotation.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist.common;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerCommonListViewer_Secretary<T extends CustomerCommonListViewer> extends BaseSecretary<T> {
    /**
     * The settings are layout crm_common_list_activity, title 0, appbar false and overlay true,
     * and getContentView returns this same instance on every call.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.crm_common_list_activity;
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
