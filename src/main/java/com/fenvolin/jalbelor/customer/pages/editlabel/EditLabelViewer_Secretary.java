/*
 * Provides the edit-label viewer's ContentView settings as an object at runtime: layout
 * crm_edit_label_activity, title 0, overlay on and app bar off. These match the annotation on
 * EditLabelViewer, so a change to one needs the same change in the other. One instance is built
 * per object and returned by getContentView.
 */
package com.fenvolin.jalbelor.customer.pages.editlabel;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class EditLabelViewer_Secretary<T extends EditLabelViewer> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.crm_edit_label_activity;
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
        return contentView;
    }
}
