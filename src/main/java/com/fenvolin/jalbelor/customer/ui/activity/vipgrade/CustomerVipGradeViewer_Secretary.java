/*
 * Describes the viewer's content view as a ContentView annotation object built in code. The base
 * secretary hands it out through getContentView. Values: layout crm_customer_vip_grade_activity,
 * overlay on, title 0, no app bar.
 */
package com.fenvolin.jalbelor.customer.ui.activity.vipgrade;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerVipGradeViewer_Secretary<T extends CustomerVipGradeViewer> extends BaseSecretary<T> {

    /**
     * One instance per secretary, returned unchanged on each getContentView call.
     */
    private final ContentView contentView = new ContentView() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.crm_customer_vip_grade_activity;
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
