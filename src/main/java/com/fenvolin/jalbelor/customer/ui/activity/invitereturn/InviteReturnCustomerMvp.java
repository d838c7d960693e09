/*
 * Pairs the presenter and viewer contracts for the invite screen. Neither adds methods to its base
 * interface.
 */
package com.fenvolin.jalbelor.customer.ui.activity.invitereturn;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

public interface InviteReturnCustomerMvp {

    interface Presenter extends IBasePresenter {

    }

    interface Viewer extends IBaseViewer {
    }

}
