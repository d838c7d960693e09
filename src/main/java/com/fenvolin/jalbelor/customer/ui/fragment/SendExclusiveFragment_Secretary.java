/*
 * Supplies the fragment's screen settings as a ContentView value built in code, so they can be
 * read from this object through getContentView instead of from an annotation on the class.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class SendExclusiveFragment_Secretary<T extends SendExclusiveFragment> extends BaseSecretary<T> {
    /**
     * One shared instance per object; the annotationType override makes it report ContentView as
     * its type.
     */
    private final ContentView contentView = new ContentView() {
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

        // The layout resource to inflate; title 0 here means no title resource is given.
        public int value() {
            return R.layout.customer_send_eclusive_fragment;
        }
    };

    public ContentView getContentView() {
        return contentView;
    }
}
