/*
 * Marker interfaces for a label viewer and presenter, extending the base MVP types with no methods
 * of their own.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editlabel;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

/**
 * 自定义标签
 *
 */
public interface EditLabelContract {
    interface EditLabelViewerContract extends IBaseViewer {}
    interface EditLabelPresenterContract extends IBasePresenter {}
}
