/*
 * Activity that shows the customer remark detail viewer; the two halves of its "contract$viewer"
 * string match Flyer_CustomerRemarkInfoViewer's contract name and viewer name.
 */
package com.fenvolin.jalbelor.customer.pages.remarkinfo;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CustomerRemarkInfoActivity extends ViewerActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("customer/customerremarkinfo$crm/remarkinfo");
    }
}
