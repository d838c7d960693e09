/*
 * Supplies the content-view settings for CrmSelectRegularSayViewer as a ContentView instance built
 * in code rather than as a class annotation.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmselectregularsay;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

/**
 * Secretary of {@link CrmSelectRegularSayViewer}
 *
 */
public class CrmSelectRegularSayViewer_Secretary<T extends CrmSelectRegularSayViewer> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            // The screen layout is crm_select_regular_say_activity, with overlay on, no app bar
            // and a title value of 0.
            return R.layout.crm_select_regular_say_activity;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public boolean appbar() {
            return false;
        }

        @Override
        public int title() {
            return 0;
        }

    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
