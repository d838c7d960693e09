/*
 * Supplies the activity's ContentView settings at runtime through an anonymous implementation: the
 * crm_behaviour_list_activity layout, overlay true, title 0 and appbar false.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerBehaviourListActivity_Secretary<T extends CustomerBehaviourListActivity>
        extends BaseSecretary<T> {
    /**
     * Created once per instance and returned by getContentView; its layout and overlay values
     * match the annotation on the activity.
     */
    private final ContentView contentView = new ContentView() {
        public int title() {
            return 0;
        }

        public boolean overlay() {
            return true;
        }

        public boolean appbar() {
            return false;
        }

        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        public int value() {
            return R.layout.crm_behaviour_list_activity;
        }
    };

    public ContentView getContentView() {
        return contentView;
    }
}
