/*
 * Presenter base for pages that load one object in a single request. requestMainData checks the
 * url parts set by initUrlThor, asks the viewer for a parameter map, and sends an async request
 * with itself as the callback. On success or failure it hides loading first. It then hands the
 * result or error to the viewer only while the viewer fragment is still added, and logs failures
 * with the request name.
 */
package com.fenvolin.jalbelor.customer.pages.base.pageSingle;

import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.text.TextUtils;

import com.fenvolin.jalbelor.customer.pages.base.CrmBasePresenter;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.Map;

/**
 * 描述 客户中台相关页面的一些基础方法封装
 *
 * @params <P> 实现了BaseCrmPageSinglePresenter的一种实现
 * @params <T> 被处理的数据类型
 */
public abstract class BaseCrmPageSinglePresenter<P extends BaseCrmPageSingleViewer, T extends Parcelable>
        extends CrmBasePresenter<P, T> implements BaseCrmPageSingleContract.CustomerInfoViewerCallback<T>, Callback.CommonCallback<T> {

    //请求主要的数据
    public void requestMainData() {
        doRequest();
    }


    /**
     * 请求逻辑不可变，如果请求的接口发生改变，可以在子类中完成逻辑组装即可
     * 在进行初始化操作之后，需要具体的参数样式，则在这步获取之前需要先调用
     */
    private void doRequest() {


        // If any of the three url parts is empty, initUrlThor has not run. The method fails here
        // instead of sending a request with an incomplete address.
        if (TextUtils.isEmpty(mUrlScope)
                || TextUtils.isEmpty(mUrlName)
                || TextUtils.isEmpty(mUrlVersion)) {
            throw new IllegalStateException("error: method initUrlThor() should be called");
        }

        // The viewer builds the parameters anew on each call, so every request uses the values the
        // page returns at that moment.
        Map pageParams = getViewer().createParams();
        ApiExecManager.getInstance().asyncThorRequest(mUrlScope
                , mUrlName, mUrlVersion, pageParams, this);

    }

    @Override
    public void onSuccess(T shareSayingInfo) {
        // hideLoading runs before the added check in the handler, so it is reached even when the
        // result is then dropped.
        hideLoading();
        handleMainSuccessResponse(shareSayingInfo);

    }

    @Override
    public void onFail(IRequestError iRequestError) {
        hideLoading();
        handleMainFailureResponse(iRequestError);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onCancel() {

    }


    /**
     * 操作主要信息的成功回调
     *
     * @param shareSayingInfo 主要的数据实体信息
     */
    @CallSuper
    public void handleMainSuccessResponse(T shareSayingInfo) {
        // A response that arrives after the fragment is removed is dropped and the viewer is not
        // touched. Overrides must call super to keep passing the result to the viewer's method a.
        if (((BaseCrmPageSingleViewer) getViewer()).isAdded()) {
            ((BaseCrmPageSingleViewer) getViewer()).a(shareSayingInfo);
        }
    }

    public void handleMainFailureResponse(IRequestError iRequestError) {
        if (((BaseCrmPageSingleViewer) getViewer()).isAdded()) {
            ((BaseCrmPageSingleViewer) getViewer()).showRequestError(iRequestError);
            // Logged only while the viewer is still added, with the server message and the request
            // name.
            CustomerHelper.logError(this.getClass(), new Object[]{"errorMessage", iRequestError.getErrorMsg(), "url", mUrlName});
        }
    }
}
