/*
 * Gives the viewer its screen setup as a ContentView annotation instance built in code. It uses
 * the crm_remark_info_activity layout, no title resource, no app bar and overlay turned on.
 */
package com.fenvolin.jalbelor.customer.ui.activity.remarkinfo;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerRemarkInfoViewer_Secretary<T extends CustomerRemarkInfoViewer> extends BaseSecretary<T> {
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.crm_remark_info_activity;
        }

        @Override
        public int title() {
            // A zero title id supplies no title resource; the viewer sets its page title in
            // onViewCreated.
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

    @Override
    public ContentView getContentView() {
        return contentView;
    }

}
