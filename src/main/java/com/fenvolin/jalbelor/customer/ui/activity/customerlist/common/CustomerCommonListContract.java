/*
 * Declares the presenter type for the common list, which adds nothing beyond IBasePresenter.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist.common;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;

public interface CustomerCommonListContract {

    interface CustomerCommonListPresenter extends IBasePresenter {

    }


}
