/*
 * Declares the viewer and presenter roles of the worth-attention detail page; both only inherit
 * the base MVP interfaces and add nothing.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmworthattention;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

/**
 * 值得关注详情页
 */
public interface CrmWorthAttentionDetailContract {

    interface ViewerContract extends IBaseViewer {

    }

    interface PresenterContract extends IBasePresenter {
    }

}
