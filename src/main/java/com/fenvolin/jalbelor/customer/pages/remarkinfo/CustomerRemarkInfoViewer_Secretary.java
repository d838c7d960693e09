/*
 * Supplies the remark detail page settings for CustomerRemarkInfoViewer as a ContentView object
 * built in code: the crm_remark_info_activity layout, title 0, no app bar and overlay on.
 */
package com.fenvolin.jalbelor.customer.pages.remarkinfo;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

@SuppressWarnings("unchecked")
public class CustomerRemarkInfoViewer_Secretary<T extends CustomerRemarkInfoViewer> extends BaseSecretary<T> {
    /**
     * Created once per secretary and returned unchanged by getContentView.
     */
    private final ContentView contentView = new ContentView() {

        @Override
        public Class<? extends Annotation> annotationType() {
            // Required by Annotation; reports ContentView as this object's annotation type.
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.crm_remark_info_activity;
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
