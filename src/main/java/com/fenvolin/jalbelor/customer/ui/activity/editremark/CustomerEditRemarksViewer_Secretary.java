/*
 * Supplies the viewer's ContentView settings at runtime as an anonymous annotation instance:
 * layout crm_edit_remark_activity, title 0, appbar false and overlay true. getContentView returns
 * the single instance created with this object.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editremark;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerEditRemarksViewer_Secretary<T extends CustomerEditRemarksViewer> extends BaseSecretary<T> {
    private final ContentView contentView = new ContentView() {
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }
        public int value() {return R.layout.crm_edit_remark_activity;}
        public int title() {return 0;}
        public boolean appbar() {return false;}
        public boolean overlay() {return true;}
    };
    @Override
    public ContentView getContentView() { return contentView; }
}
