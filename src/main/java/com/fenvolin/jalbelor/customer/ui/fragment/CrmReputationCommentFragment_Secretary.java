/*
 * Supplies CrmReputationCommentFragment's content-view settings through an in-code implementation
 * of the ContentView annotation interface: layout crm_reputation_comment_content_layout, title
 * value 0, no app bar and overlay on. getContentView returns the same instance on every call.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmReputationCommentFragment_Secretary<T extends CrmReputationCommentFragment>
        extends BaseSecretary<T> {

    /**
     * Created once per secretary because every value it returns is constant.
     */
    private final ContentView contentView = new ContentView() {

        @Override
        public int value() {
            return  R.layout.crm_reputation_comment_content_layout;
        }

        @Override
        public int title() {
            return  0;
        }

        @Override
        public boolean appbar() {
            return  false;
        }

        @Override
        public boolean overlay() {
            return  true;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            // Reporting ContentView.class keeps this object consistent with a real annotation of
            // that type.
            return ContentView.class;
        }

    };
    
    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
