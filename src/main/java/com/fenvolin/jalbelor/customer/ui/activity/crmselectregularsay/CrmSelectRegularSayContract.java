/*
 * Declares the presenter and viewer roles of the select-regular-say screen as empty extensions of
 * the base MVP interfaces. They serve as the types that link the two.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmselectregularsay;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

/**
 * Contract of CrmSelectRegularSay.
 */

public interface CrmSelectRegularSayContract {

    interface Presenter extends IBasePresenter {
    }

    interface Viewer extends IBaseViewer {
    }

}
