/*
 * Provides CrmCommentFragment's content-view settings as a hand-built ContentView object, which
 * getContentView returns to callers that work through BaseSecretary.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmCommentFragment_Secretary<T extends CrmCommentFragment> extends BaseSecretary<T> {
    /**
     * Created once per instance. annotationType reports ContentView.class, and the other methods
     * fix the settings: title 0, overlay true, appbar false, and the comment-list layout as value.
     */
    private final ContentView contentView = new ContentView() {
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
            return R.layout.crm_comment_fragment_layout;
        }
    };

    public ContentView getContentView() {
        return this.contentView;
    }
}
