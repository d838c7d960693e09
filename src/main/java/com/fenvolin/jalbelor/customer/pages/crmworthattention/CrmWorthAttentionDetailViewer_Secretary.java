/*
 * Supplies the content-view settings for CrmWorthAttentionDetailViewer as an in-code ContentView
 * annotation instance, which a base secretary reads through getContentView.
 */
package com.fenvolin.jalbelor.customer.pages.crmworthattention;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

/**
 * @description 这个secretary 对应 {@link CrmWorthAttentionDetailViewer}
 */
public class CrmWorthAttentionDetailViewer_Secretary<T extends CrmWorthAttentionDetailViewer> extends BaseSecretary<T> {
    /**
     * One instance per secretary, with layout crm_worth_attention_detail_activity, title id 0,
     * overlay true and appbar false. annotationType reports ContentView, so the object identifies
     * as that annotation.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }
        @Override
        public int value() {
            return R.layout.crm_worth_attention_detail_activity;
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
    };

    public ContentView getContentView() {
        return contentView;
    }
}
