/*
 * Supplies the content-view settings for SelectSendCouponTargetActivity as one fixed ContentView
 * object returned by getContentView. Unlike the similar settings for other activities, this one
 * asks for an app bar with the crm_select_coupon_target_send_title title, with overlay on and the
 * crm_select_send_coupon_target_activity layout.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class SelectSendCouponTargetActivity_Secretary<T extends SelectSendCouponTargetActivity> extends BaseSecretary<T> {
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            // Reporting ContentView.class lets the anonymous object pass as an instance of the
            // annotation.
            return ContentView.class;
        }

        @Override
        public boolean appbar() {
            return true;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public int title() {
            return R.string.crm_select_coupon_target_send_title;
        }

        @Override
        public int value() {
            return R.layout.crm_select_send_coupon_target_activity;
        }
    };

    @Override
    public ContentView getContentView() {
        return this.contentView;
    }
}
