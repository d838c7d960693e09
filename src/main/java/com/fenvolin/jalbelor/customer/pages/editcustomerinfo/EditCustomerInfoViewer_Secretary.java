/*
 * Supplies, at run time, a ContentView annotation object for the edit-customer viewer with layout
 * crm_edit_customer_info_activity, title 0, overlay true and appbar false. getContentView returns
 * the same object, built once per secretary instance.
 */
package com.fenvolin.jalbelor.customer.pages.editcustomerinfo;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class EditCustomerInfoViewer_Secretary<T extends EditCustomerInfoViewer>
        extends BaseSecretary<T>
{

    public ContentView getContentView()
    {
        return contentView;
    }

    private final ContentView contentView = new ContentView()
    {

        // Reports ContentView as the type, so the object behaves like a real annotation of that
        // type.
        @Override
        public Class<? extends Annotation> annotationType()
        {
            return ContentView.class;
        }

        @Override

        public int title()
        {
            return 0;
        }

        @Override

        public boolean overlay()
        {
            return true;
        }

        @Override
        public boolean appbar()
        {
            return false;
        }

        @Override
        public int value()
        {
            return R.layout.crm_edit_customer_info_activity;
        }
    };

}
