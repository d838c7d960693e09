/*
 * Supplies fixed layout settings for the general customer-list viewer as a hand-built ContentView
 * instance that getContentView returns.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist.general;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerListGeneralViewer_Secretary<T extends CustomerListGeneralViewer> extends BaseSecretary<T> {
    /**
     * Built once per secretary and shared by every getContentView call; annotationType reports
     * ContentView.class so callers see it as that annotation type.
     */
    private final ContentView contentView = new ContentView() {
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        public int value() {
            return R.layout.activity_customer_list_general;
        }

        // A title of zero; what zero means is decided by whoever reads this ContentView.
        public int title() {
            return 0;
        }

        public boolean appbar() {
            return false;
        }

        public boolean overlay() {
            return true;
        }
    };

    public ContentView getContentView() {
        return this.contentView;
    }
}
