/*
 * Supplies a hand-built ContentView annotation instance for the batch SMS editor screen: its
 * layout resource, a title of zero, no app bar and overlay set to true. getContentView returns
 * that same instance on every call.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmEditBatchSMSViewer_Secretary<T extends CrmEditBatchSMSViewer> extends BaseSecretary<T> {

    /**
     * Built once per secretary when it is constructed, so getContentView never allocates.
     */
    private final ContentView contentView = new ContentView() {
        public Class<? extends Annotation> annotationType() {
            return com.fenvolin.lib.butterfork.annotation.ContentView.class;
        }
        public int value() {
            return com.fenvolin.jalbelor.customer.R.layout.crm_edit_batch_sms_activity;
        }
        public int title() {
            return 0;
        }
        public boolean appbar() {
            return false;
        }
        public boolean overlay() {
            return true;
        }
    };
    public ContentView getContentView() {
        return contentView;
    }
}
