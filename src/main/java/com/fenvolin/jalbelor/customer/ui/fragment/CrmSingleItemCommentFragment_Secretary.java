package com.fenvolin.jalbelor.customer.ui.fragment;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

/**
 * Supplies the ContentView settings at runtime: layout crm_comment_item_fragment, title 0, overlay
 * on and no app bar. The app bar setting matches isNeedAppbar returning false.
 */
public class CrmSingleItemCommentFragment_Secretary<T extends CrmSingleItemCommentFragment> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {
        
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }
        
        public int value() {
            return R.layout.crm_comment_item_fragment;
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

    public ContentView getContentView() {
        return contentView;
    }
}
