/*
 * Supplies the viewer's content-view settings as an in-code ContentView instance rather than
 * reading an annotation. It gives the customer info layout, title 0, overlay on and app bar off.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerInfoViewer_Secretary<T extends CustomerInfoViewer> extends BaseSecretary<T> {
    /**
     * Created once per secretary, so every getContentView call returns the same instance.
     */
    private final ContentView contentView = new ContentView() {
        public int value() {
            return R.layout.crm_customer_info_activity;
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

        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }
    };

    public ContentView getContentView() {
        return contentView;
    }
}
