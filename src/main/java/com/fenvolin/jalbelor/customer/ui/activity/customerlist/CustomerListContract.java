/*
 * Groups the customer list viewer and presenter interfaces. The viewer adds only
 * setCustomerDynamicNum to IBaseViewer, and the presenter adds nothing to IBasePresenter.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

/**
 * des: 客户全量列表MVP接口
 */

public interface CustomerListContract {


    interface ViewerContract extends IBaseViewer {

        void setCustomerDynamicNum(long dynamicNum);
    }

    interface PresenterContract extends IBasePresenter {

    }
}
