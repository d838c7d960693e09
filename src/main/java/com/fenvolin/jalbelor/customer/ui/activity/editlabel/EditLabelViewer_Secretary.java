/*
 * Supplies EditLabelViewer's content settings as a ContentView annotation built in code: layout
 * crm_edit_label_activity, title 0, overlay on and app bar off. The single instance is created
 * with the secretary and returned by every getContentView call.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editlabel;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

/**
 * 类EditLabelViewer的管理助理类。
 */
@SuppressWarnings("all")
public class EditLabelViewer_Secretary<T extends EditLabelViewer> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {

        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        public int value() {
            return R.layout.crm_edit_label_activity;
        }

        public int title() {
            return 0;
        }

        public boolean overlay() {
            return true;
        }

        public boolean appbar() {
            return false;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
