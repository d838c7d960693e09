/*
 * Supplies the content settings for CrmEditBatchSMSActivity through a ContentView instance built
 * in code, held in a final field and returned by getContentView. It names
 * crm_edit_batch_sms_activity as the layout, asks for overlay and no app bar, and gives 0 as the
 * title.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmEditBatchSMSActivity_Secretary<T extends CrmEditBatchSMSActivity> extends BaseSecretary<T> {
    private final ContentView contentView = new ContentView() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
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
        
        @Override
        public int value() {
            return R.layout.crm_edit_batch_sms_activity;
        }

    };

    public ContentView getContentView() {
    	return contentView;
    }
   
}
