/*
 * Supplies the viewer's content settings as an in-code instance of the ContentView annotation. The
 * layout is crm_edit_remark_activity, with overlay on, no app bar and a title id of 0.
 * getContentView returns this instance instead of reading an annotation on the viewer class.
 */
package com.fenvolin.jalbelor.customer.pages.editremark;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerEditRemarksViewer_Secretary<T extends CustomerEditRemarksViewer> extends BaseSecretary<T>{
    private final ContentView contentView = new ContentView(){
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.crm_edit_remark_activity;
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
