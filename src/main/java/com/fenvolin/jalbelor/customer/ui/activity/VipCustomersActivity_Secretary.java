/*
 * Supplies the layout settings for VipCustomersActivity as a hand-built ContentView annotation
 * instance. annotationType reports ContentView, so it stands in for a real annotation; value
 * points at the VIP customers layout, overlay is on, title is 0 and appbar is off. getContentView
 * returns the one shared instance.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class VipCustomersActivity_Secretary<T extends VipCustomersActivity> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.crm_vip_customers_activity;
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
        public boolean appbar() {
            return false;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }

}
