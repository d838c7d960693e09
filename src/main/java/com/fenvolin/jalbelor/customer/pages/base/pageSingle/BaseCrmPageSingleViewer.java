/*
 * Viewer base for single-request pages. Its loadData, which runs on first load and on reload, only
 * asks the presenter for the main data. The page itself supplies the parameters and shows the
 * result.
 */
package com.fenvolin.jalbelor.customer.pages.base.pageSingle;

import android.os.Parcelable;

import com.fenvolin.jalbelor.customer.pages.base.BaseCrmViewer;

/**
 * 描述 客户中台相关页面的一些基础方法封装
 *
 * @params <P> 实现了BaseCrmPageSingleViewer的一种实现
 * @params <T> 被处理的数据类型
 */
public abstract class BaseCrmPageSingleViewer<P extends BaseCrmPageSinglePresenter,T extends Parcelable> extends BaseCrmViewer<P, T> implements
        BaseCrmPageSingleContract.CrmEditBatchSMSPresenterContract<T> {

    @Override
    protected void loadData() {
        getPresenter().requestMainData();
    }


}
