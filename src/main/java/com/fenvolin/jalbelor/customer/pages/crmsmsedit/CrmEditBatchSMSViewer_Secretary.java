/*
 * Supplies the viewer's layout settings as a ContentView object built in code instead of read from
 * an annotation. It gives layout crm_edit_batch_sms_activity, overlay on, app bar off and title 0.
 * getContentView always returns this one instance.
 */
package com.fenvolin.jalbelor.customer.pages.crmsmsedit;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmEditBatchSMSViewer_Secretary<T extends CrmEditBatchSMSViewer> extends BaseSecretary<T> {
    private final ContentView contentView = new ContentView(){

        // Returning ContentView.class lets the object stand in for a real annotation of that type.
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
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

        public int value() {
            return R.layout.crm_edit_batch_sms_activity;
        }
    };

    public ContentView getContentView() {
        return this.contentView;
    }
}
