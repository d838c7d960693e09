/*
 * Presenter base for paged lists. loadPage stores the page in pageIndex and requests it;
 * loadCurrentPage requests pageIndex again. Each request checks the url parts from initUrlThor,
 * takes parameters from the viewer, and sends them with a per-page callback from createCallback.
 * onListLoaded then drives the viewer: page 0 clears and refills the list or shows an empty state,
 * and later pages append items or mark the end. pageIndex goes up by one after each non-empty
 * page, so the next loadCurrentPage fetches the following page.
 */
package com.fenvolin.jalbelor.customer.pages.base.pageload;

import android.os.Parcelable;
import android.text.TextUtils;

import com.fenvolin.jalbelor.customer.pages.base.CrmBasePresenter;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.ArrayList;

/**
 * 描述 客户中台相关页面的一些基础方法封装
 *
 * @params <P> 实现了BaseCrmPageLoadPresenter的一种实现
 * @params <T> 被处理的数据类型
 */
public abstract class BaseCrmPageLoadPresenter<P extends BaseCrmPageLoadViewer, T extends Parcelable>
        extends CrmBasePresenter<P, T> implements BaseCrmPageLoadContract.CrmEditBatchSMSPresenterContract<T> {


    /**
     * 页码最小值为0 最大无上限
     */
    protected int pageIndex;

    /**
     * 加载当前页
     */
    public void loadCurrentPage() {
        requestPage(pageIndex);
    }

    /**
     * 载入页
     *
     * @param p 页码
     */
    public void loadPage(int p) {
        // Setting pageIndex first means loadPage(0) also resets paging on a refresh.
        pageIndex = p;
        requestPage(p);
    }


    /**
     * 分页请求逻辑不可变，如果请求的接口发生改变，可以在子类中完成逻辑组装即可
     * 在进行初始化操作之后，需要具体的参数样式，则在这步获取之前需要先调用
     */
    private void requestPage(int page) {

        if (TextUtils.isEmpty(mUrlScope)
                || TextUtils.isEmpty(mUrlName)
                || TextUtils.isEmpty(mUrlVersion)) {
            throw new IllegalStateException("error: method initUrlThor() should be called");
        }

        Object pageParams = getViewer().createParams(page);

        // A null parameter object stops the request with an exception instead of sending it.
        if (pageParams == null) {
            throw new IllegalStateException("error: method constructParams(int) should be called");
        }

        ApiExecManager.getInstance().asyncThorRequest(mUrlScope
                , mUrlName, mUrlVersion, pageParams, createCallback(page));

    }

    @Override
    public void onPageData(T t, int page) {
        // Page data that arrives after the fragment is removed is dropped.
        if ((getViewer()).isAdded()) {
            getViewer().onPageData(t, page);
        }

    }


    @Override
    public void onPageError(IRequestError error, int page) {

        if (getViewer().isAdded()) {
            getViewer().onPageError(error, page);
            CustomerHelper.logError(this.getClass(), new Object[]{"errorMessage", error.getErrorMsg(), "url", mUrlName});
        }

    }

    @Override
    public void onListLoaded(ArrayList<?> obj, int page) {

        /**
         * 页码为0时视为刷新
         */
        if (page == 0) {
            // Clearing first makes a refresh replace the list instead of adding to the old items.
            getViewer().clearData();
            if (obj == null || obj.isEmpty()) {
                getViewer().showEmptyState();
                getViewer().stopRefreshing();
                // When the first page has no data, pull-to-refresh and loading more are both
                // turned off and the empty state is shown.
                getViewer().setRefreshable(false);
                getViewer().stopLoadingMore();
            } else {
                getViewer().onItemsReceived(obj);
                getViewer().stopRefreshing();
                getViewer().startLoadingMore();
                // Trace: page 0 with 20 items leaves pageIndex at 1. An empty later page leaves it
                // unchanged and only marks the end.
                pageIndex++;
            }
        } else {
            if (obj == null || obj.isEmpty()) {
                getViewer().showEndOfList();
            } else {
                getViewer().onItemsReceived(obj);
                getViewer().startLoadingMore();
                pageIndex++;
            }
        }


    }


    /**
     * onFinished and onCancel are left empty, so createCallback implementations only supply
     * success and failure handling.
     */
    public abstract class NetCallBack<E> implements Callback.CommonCallback<E> {

        @Override
        public void onFinished() {

        }


        @Override
        public void onCancel() {

        }
    }

    /**
     * 请求返回界面
     *
     * @param requestPage 请求的资源页
     * @return callback
     */
    public abstract NetCallBack createCallback(int requestPage);
}
