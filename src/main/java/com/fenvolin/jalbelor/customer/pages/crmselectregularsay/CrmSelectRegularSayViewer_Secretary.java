/*
 * Supplies page settings for CrmSelectRegularSayViewer as a ContentView value built in code. The
 * settings are the layout crm_select_regular_say_activity, title 0, overlay on, and app bar off.
 * getContentView returns the same instance each time, created once per secretary object.
 */
package com.fenvolin.jalbelor.customer.pages.crmselectregularsay;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmSelectRegularSayViewer_Secretary<T extends CrmSelectRegularSayViewer> extends BaseSecretary<T> {

    public CrmSelectRegularSayViewer_Secretary() {
    }

    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.crm_select_regular_say_activity;
        }

        @Override
        public int title() {
            return 0;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public boolean appbar() {
            return false;
        }
    };

    @Override
    public ContentView getContentView() {
        return this.contentView;
    }
}
