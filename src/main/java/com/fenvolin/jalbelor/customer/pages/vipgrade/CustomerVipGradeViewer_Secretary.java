/*
 * Supplies the content-view settings BaseSecretary needs to build CustomerVipGradeViewer's screen:
 * layout crm_customer_vip_grade_activity, no app bar, overlay on.
 */
package com.fenvolin.jalbelor.customer.pages.vipgrade;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerVipGradeViewer_Secretary<T extends CustomerVipGradeViewer> extends BaseSecretary<T> {

    /**
     * One instance is built per secretary and returned on every getContentView call.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int title() {
            // Zero means no title resource; the viewer sets its title itself through
            // updateTitleById.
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

        @Override
        public int value() {
            return R.layout.crm_customer_vip_grade_activity;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }

}
