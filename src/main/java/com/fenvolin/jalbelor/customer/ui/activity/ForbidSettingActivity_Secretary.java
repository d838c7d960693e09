/*
 * Supplies the content-view settings for ForbidSettingActivity as one fixed ContentView object
 * returned by getContentView. The settings are no app bar, overlay on, a title of 0 and the
 * crm_forbid_setting_activity layout.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class ForbidSettingActivity_Secretary<T extends ForbidSettingActivity> extends BaseSecretary<T> {
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            // Returning ContentView.class lets this anonymous object pass as an instance of that
            // annotation.
            return ContentView.class;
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
        public int title() {
            return 0;
        }

        @Override
        public int value() {
            return R.layout.crm_forbid_setting_activity;
        }
    };

    @Override
    public ContentView getContentView() {
        return this.contentView;
    }
}
