/*
 * Gives CustomerCommonListViewer a fixed ContentView value: layout crm_common_list_activity, title
 * 0, overlay on, app bar off. getContentView returns this one instance on every call.
 */
package com.fenvolin.jalbelor.customer.pages.customerlist.common;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerCommonListViewer_Secretary<T extends CustomerCommonListViewer> extends BaseSecretary<T> {

    public CustomerCommonListViewer_Secretary() {
    }

    private final ContentView contentView = new ContentView() {

        @Override
        public Class<? extends Annotation> annotationType() {
            // Reporting ContentView.class lets this object stand in for a real @ContentView
            // annotation.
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
            return R.layout.crm_common_list_activity;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
