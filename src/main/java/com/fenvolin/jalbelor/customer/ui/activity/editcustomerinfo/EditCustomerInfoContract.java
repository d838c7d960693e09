/*
 * Declares empty presenter and viewer interfaces for editing customer info that add nothing beyond
 * the base MVP presenter and viewer types.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editcustomerinfo;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

public interface EditCustomerInfoContract {
    interface Presenter extends IBasePresenter {

    }

    interface Viewer extends IBaseViewer{

    }


}
