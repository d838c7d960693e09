/*
 * Declares the empty presenter and viewer interfaces that tie the member level screen's two halves
 * together.
 */
package com.fenvolin.jalbelor.customer.ui.activity.vipgrade;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

public interface CustomerVipGradeContract {

    interface Presenter extends IBasePresenter {}

    interface Viewer extends IBaseViewer {}
}
