/*
 * Base for activities that load one response per page. requestMainData can show the loading
 * overlay, then sends a request built from the endpoint fields and constructParams, passing the
 * activity itself as the callback. onSuccess and onFail hide loading and hand the result to
 * handleMainSuccessResponse or handleMainFailureResponse; onReload repeats the request with a
 * cancelable overlay.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base.activity;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.ParamsProvider;
import com.fenvolin.jalbelor.customer.ui.callback.CrmSingleResponseHandler;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

/**
 * 具有单页面类型Activity基类
 */

public abstract class BaseCrmSinglePageActivity<ResponseBody extends Parcelable>
        extends BaseCrmCompatActivity
        implements CrmSingleResponseHandler<ResponseBody>, ParamsProvider<ResponseBody>, Callback.CommonCallback<ResponseBody> {

    @Override
    public void onReload() {
        super.onReload();
        requestMainData(true,true);
    }

    @Override
    public void requestMainData(boolean isNeedShowLoading, boolean cancelable) {
        if (isNeedShowLoading) {
            showLoading("", true, cancelable);
        }
        doRequest();
    }

    private void doRequest() {
        // Scope, name and version must all be non-empty, which means initUrlThor has run;
        // otherwise no request is sent and IllegalStateException is thrown.
        if (TextUtils.isEmpty(mUrlScope) || TextUtils.isEmpty(mUrlName) || TextUtils.isEmpty(mUrlVersion)) {
            throw new IllegalStateException("error: method initUrlThor() should be called");
        }
        ApiExecManager.getInstance().asyncThorRequest(mUrlScope, mUrlName, mUrlVersion, constructParams(), this);
    }

    /**
     * Empty here; a subclass may override it to find its views, since the base onCreate calls it
     * with the page root.
     */
    @Override
    public void initResourceRefs(View rootView) {

    }

    @Override
    public void onSuccess(ResponseBody result) {
        hideLoading();
        handleMainSuccessResponse(result);
    }

    @Override
    public void onFail(IRequestError error) {
        hideLoading();
        handleMainFailureResponse(error);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void handleMainFailureResponse(IRequestError error) {
        // onFail has already hidden loading, so this only logs and shows the description, or the
        // generic network-error text when the description is empty.
        CustomerUtils.logEventForClassAlt(this.getClass(), new Object[]{"errorMessage", error.getErrorMsg(), "url", mUrlName});
        String errorMsg = error.getDescription();
        showError(TextUtils.isEmpty(errorMsg) ? getString(R.string.crm_custom_search_net_error) : errorMsg);
    }

}
