/*
 * Describes the fragment's content view to BaseSecretary by returning a hand-built ContentView
 * annotation instance instead of reading one from the class.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class OrdinaryCouponsListFragment_Secretary<T extends OrdinaryCouponsListFragment> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.customer_oridinary_coupons_list_fragment;
        }

        @Override
        public int title() {
            // Every fragment of type T gets the same fixed settings: no title, overlay on, appbar
            // off.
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

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
