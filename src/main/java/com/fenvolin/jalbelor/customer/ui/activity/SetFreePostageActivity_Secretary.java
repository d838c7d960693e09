/*
 * Gives the base activity this screen's layout, its title and two flags, overlay and appbar, both
 * set to true. It does this through a ContentView object built in code rather than read from an
 * annotation. getContentView returns the same instance on every call.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class SetFreePostageActivity_Secretary<T extends SetFreePostageActivity> extends BaseSecretary<T> {

    /**
     * The anonymous class implements the annotation interface, so annotationType has to return
     * ContentView.class.
     */
    private final ContentView contentView = new ContentView() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.crm_set_free_postage_activity;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public int title() {
            return R.string.crm_set_free_postage_title;
        }

        @Override
        public boolean appbar() {
            return true;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
