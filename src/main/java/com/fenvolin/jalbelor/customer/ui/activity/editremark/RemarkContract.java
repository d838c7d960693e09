/*
 * Marker interfaces that join the remark viewer and presenter to the base MVP types without adding
 * methods.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editremark;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

/**
 * 编辑备注
 *
 */
public interface RemarkContract {
    interface RemarkViewerContract extends IBaseViewer {}
    interface RemarkPresenterContract extends IBasePresenter {}
}
