/*
 * Supplies CrmReputationExperienceFragment and its subclasses with a fixed ContentView value
 * through getContentView, by implementing the annotation interface in code.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmReputationExperienceFragment_Secretary<T extends CrmReputationExperienceFragment> extends BaseSecretary<T> {

    @Override
    public ContentView getContentView() {
        return contentView;
    }

    /**
     * Built once per secretary instance, so getContentView returns this same object on every call.
     */
    private final ContentView contentView = new ContentView() {

        @Override
        public Class<? extends Annotation> annotationType() {
            // Reports ContentView as its type, as a real annotation of that interface would.
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.crm_reputation_experience_content_layout;
        }

        @Override
        public boolean appbar() {
            return false;
        }

        @Override
        public int title() {
            return 0;
        }

        @Override
        public boolean overlay() {
            return true;
        }
    };

}
