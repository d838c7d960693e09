/*
 * Base for paged CRM lists. requestMainData records the requested page in mPageIndex and sends the
 * request; the response is parsed either through mTypeReference or through a subclass callback.
 * handlePageData uses the page index to decide whether the data replaces or extends the list,
 * advances mPageIndex on each non-empty page, and drives the PageLoader's refresh and load states.
 * Failures are split the same way, between an error view and a toast.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base.activity;

import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.CallBackFactory;
import com.fenvolin.jalbelor.customer.ui.ListDataView;
import com.fenvolin.jalbelor.customer.ui.callback.CrmCallback;
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.ArrayList;

/**
 * Crm具有分页功能的客户列表Activity基类
 */

public abstract class BaseCrmPaginationCompatActivity<ResponseData extends Parcelable,ListItem>
        extends BaseCrmCompatActivity
        implements OnPageLoaderListener ,CallBackFactory<ListItem>, CrmCallback<ResponseData>, ListDataView<ResponseData, ListItem> {
    /**
     * Index of the first page; refresh, reload and the first-page checks all compare against it,
     * so setStartIndex must run before the first request.
     */
    public int mStartIndex = 0;
    protected PageLoader mPageLoader;
    /**
     * Page to ask for next. With mStartIndex 0, a refresh requests page 0 and a non-empty result
     * moves this to 1; onLoad then requests page 1 and moves it to 2. A failed page leaves it
     * unchanged, so the next load retries the same page.
     */
    private int mPageIndex;

    public TypeReference<ResponseData> mTypeReference;

    @Override
    public void onRefresh() {
        updateUIBeforeRefresh();
        requestMainData(false, false, mStartIndex);
    }

    @Override
    public void onLoad(int currentIndex) {
        // currentIndex is ignored; the page number comes from mPageIndex.
        requestMainData(false, false, mPageIndex);
    }

    @Override
    public void onReload() {
        super.onReload();
        requestMainData(true, true, mStartIndex);
    }

    public void updateUIBeforeRefresh() {

    }

    public void requestMainData(boolean isNeedShowLoading, boolean cancelable, int pageIndex) {
        mPageIndex = pageIndex;
        if (isNeedShowLoading) {
            showLoading("", true, cancelable);
        }
        doRequest(pageIndex);
    }

    protected void doRequest(final int pageIndex){
        if (TextUtils.isEmpty(mUrlScope) || TextUtils.isEmpty(mUrlName) || TextUtils.isEmpty(mUrlVersion)) {
            throw new IllegalStateException("error: method initUrlThor() should be called");
        }
        NetCallBack callBack = constructCallBack(pageIndex);
        // With a TypeReference the response arrives as a JSON string and is parsed with fastjson,
        // with circular-reference detection turned off; loading is hidden on both outcomes before
        // the handlers run.
        if (mTypeReference != null) {
            ApiExecManager.getInstance().asyncThorRequest(mUrlScope, mUrlName, mUrlVersion, constructParams(pageIndex), new NetCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    hideLoading();
                    ResponseData responseData = JSON.parseObject(result,mTypeReference, Feature.DisableCircularReferenceDetect);
                    handleMainSuccessResponse(responseData, pageIndex);
                }

                @Override
                public void onFail(IRequestError error) {
                    hideLoading();
                    handleMainFailureResponse(error, pageIndex);
                }
            });
            return;
        }

        // Without a TypeReference, a subclass must return a callback from constructCallBack, or
        // the request is refused with IllegalStateException.
        if (callBack == null) {
            throw new IllegalStateException("error: \u521d\u59cb\u5316TypeReference\u6216\u8005\u8c03\u7528constructCallBack");
        }

        ApiExecManager.getInstance().asyncThorRequest(mUrlScope, mUrlName, mUrlVersion, constructParams(pageIndex), constructCallBack(pageIndex));
    }

    public void handleMainFailureResponse(IRequestError error, int pageIndex) {
        CustomerUtils.logEventForClassAlt(this.getClass(), new Object[]{"errorMessage", error.getErrorMsg(), "url", mUrlName});
        String errorMsg =  error.getDescription();
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg =  getString(R.string.crm_custom_search_net_error);
        }

        // A failed first page shows the error view and stops the refresh indicator. A failed later
        // page only shows a toast and sets the loader to loading state -1, keeping the rows
        // already shown.
        if (pageIndex == mStartIndex) {
            showError(errorMsg);
            mPageLoader.setRefreshing(0);
        } else {
            showToast(errorMsg);
            mPageLoader.setLoading(-1);
        }

    }

    public void handlePageData(ArrayList<ListItem> datas, int pageIndex) {
        if (pageIndex == mStartIndex) {
            //返回下拉列表中的第一页
            clearViewList();
            // An empty first page shows the blank view, turns off pull-to-refresh and sets the
            // loader to the same state setLoadEnd uses.
            if (datas == null || datas.isEmpty()) {
                showDataIsNull();
                mPageLoader.setRefreshable(false);
                mPageLoader.setLoading(0);
            } else {
                addListData(datas, pageIndex);
                if (mPageLoader.isRefreshing(1)) {
                    mPageLoader.setRefreshing(0);
                }
                mPageLoader.setLoading(1);
                // Advances only after data arrives, so the next onLoad asks for the following
                // page.
                mPageIndex ++;
            }
        } else {
            // An empty later page sets the loader as setLoadEnd does and leaves the existing rows
            // and mPageIndex unchanged.
            if (datas == null || datas.isEmpty()) {
                showMoreDataIsNull();
            } else {
                addListData(datas, pageIndex);
                mPageLoader.setLoading(1);
                mPageIndex ++;
            }
        }
    }

    public void setStartIndex(int startIndex){
        mStartIndex = startIndex;
    }

    @Override
    public void showDataIsNull() {
        this.showBlank(getString(R.string.crm_nodata));
    }

    @Override
    public void showMoreDataIsNull() {
        mPageLoader.setLoading(0);
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        mPageLoader.setRefreshable(enable);
    }

    @Override
    public void setRefreshEnd() {
        if (mPageLoader.isRefreshing(1)) {
            mPageLoader.setRefreshing(0);
        }
    }

    @Override
    public void setLoadEnd() {
        mPageLoader.setLoading(0);
    }

    @Override
    public void setLoadIDLE() {
        mPageLoader.setLoading(1);
    }

    @Override
    public void onCrmRefresh() {
        // Always asks for the first page, so the response replaces the list.
        requestMainData(true, false, mStartIndex);
    }

}
