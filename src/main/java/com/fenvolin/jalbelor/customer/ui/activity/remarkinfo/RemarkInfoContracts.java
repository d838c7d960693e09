/*
 * Empty contracts that tie the remark presenter and viewer to the base MVP interfaces, adding no
 * methods.
 */
package com.fenvolin.jalbelor.customer.ui.activity.remarkinfo;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

public interface RemarkInfoContracts {
    interface PresenterContract extends IBasePresenter{

    }
    interface ViewerContract extends IBaseViewer{

    }
}
