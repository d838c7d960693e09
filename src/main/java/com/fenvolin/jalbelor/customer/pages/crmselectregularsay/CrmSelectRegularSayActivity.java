/*
 * Hosts the select-comment page. The string passed to setContentView joins the contract name and
 * viewer name, the same names that Flyer_CrmSelectRegularSayViewer and
 * Sign_CrmSelectRegularSayContract return.
 */
package com.fenvolin.jalbelor.customer.pages.crmselectregularsay;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CrmSelectRegularSayActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/crmselectregularsay$crmselectregularsay");
    }
}
