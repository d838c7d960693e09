/*
 * Supplies the content-view settings for the regular-say fragment through one fixed ContentView
 * object: layout crm_reputation_regularsay_content_layout, no app bar, overlay on and a title
 * value of 0.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmReputationRegularSayFragment_Secretary<T extends CrmReputationRegularSayFragment> extends BaseSecretary<T> {
    /**
     * Built once per secretary and returned by getContentView each time, so every caller reads the
     * same settings.
     */
    private final ContentView contentView = new RegularSayContentView();

    class RegularSayContentView implements ContentView {
        RegularSayContentView() {
        }

        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        public boolean appbar() {
            return false;
        }

        public boolean overlay() {
            return true;
        }

        public int title() {
            return 0;
        }

        public int value() {
            return R.layout.crm_reputation_regularsay_content_layout;
        }
    }

    public ContentView getContentView() {
        return this.contentView;
    }
}
