/*
 * Base for CRM fragments that load one page of data from a single request. requestMainData can
 * show the loading overlay, then sends the request with this fragment as the callback. onSuccess
 * and onFail hide the overlay and pass the result to handleMainSuccessResponse or
 * handleMainFailureResponse. The URL fields must be set, as in initUrlThor, before the first
 * request.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base.fragment;

import android.os.Parcelable;
import android.text.TextUtils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.ParamsProvider;
import com.fenvolin.jalbelor.customer.ui.callback.CrmSingleResponseHandler;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.Map;

/**
 * 单页式CRM功能模块的公共基类(Fragment实现方式，其它的还有继承SDK的BaseMVP Viewer和Presenter实现)
 */

public abstract class BaseCrmSinglePageFragment<ResponseBody extends Parcelable> extends BaseCrmFragment implements CrmSingleResponseHandler<ResponseBody>,ParamsProvider<ResponseBody>, Callback.CommonCallback<ResponseBody>{

    @Override
    public void onReload() {
        super.onReload();
        // A reload always shows a cancelable loading overlay before it requests again.
        requestMainData(true, true);
    }

    /**
     * 请求列表信息
     * @param requestWithLoading 是否需要显示loading
     * @param isCancelable 加载中是否可以取消
     */
    public void requestMainData(boolean requestWithLoading, boolean isCancelable){
        if(requestWithLoading){
            showLoading("", true, isCancelable);
        }
        doRequest();
    }

    /**
     * 执行网络请求
     */
    private void doRequest(){
        if(TextUtils.isEmpty(mUrlScope) || TextUtils.isEmpty(mUrlName) || TextUtils.isEmpty(mUrlVersion)){
            throw new IllegalStateException("error: method initUrlThor() should be called");
        }
        // constructParams must return a Map, because the result is cast to one before it goes into
        // the request.
        Map map = (Map) constructParams();
        ApiExecManager.getInstance().asyncThorRequest(mUrlScope, mUrlName, mUrlVersion, map, this);
    }

    /**
     * 当网络请求发生成功时的处理
     *
     * @param responseBody 成功时服务器返回的结果
     */
    public void onSuccess(ResponseBody responseBody){
        // A response that arrives after the fragment is no longer added is dropped. The overlay is
        // not hidden and no view is touched.
        if(!this.isAdded()){
            return;
        }
        hideLoading();
        handleMainSuccessResponse(responseBody);
    }

    /**
     * 当网络请求发生错误时的处理
     * @param requestError 错误的原因
     */
    public void onFail(IRequestError requestError){
        if(!this.isAdded()){
            return;
        }
        hideLoading();
        handleMainFailureResponse(requestError);
    }

    /**
     * 某些请求出错需要特殊处理，比如交互等，默认统一弹窗提示
     * @param requestError 错误的原因
     */
    public void handleMainFailureResponse(IRequestError requestError) {
        CustomerUtils.logEventForClass(this.getClass(), new Object[]{"errorMessage", requestError.getErrorMsg(), "url", mUrlName});
        String connectErrorDesc = requestError.getDescription();
        // Falls back to the generic network error string when the error carries no description.
        showError(TextUtils.isEmpty(connectErrorDesc) ? getString(R.string.crm_custom_search_net_error) : connectErrorDesc);
    }

    @Override
    public void onCancel(){}


    @Override
    public void onFinished() {}
}
