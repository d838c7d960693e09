/*
 * Presenter side of the single-page CRM MVP pair. It builds the request from the viewer's
 * constructParams and sends it with itself as the callback. On completion it hides loading and
 * forwards the body or error to the viewer. It returns early when the viewer fragment is no longer
 * added. Loading is not shown here: the viewer's onReload shows it before calling requestMainData.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle;

import android.os.Parcelable;
import android.text.TextUtils;

import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.BaseCrmPresenter;
import com.fenvolin.jalbelor.customer.ui.callback.CrmSingleResponseHandler;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

/**
 * 继承SDK MVPFragment和MVPPresenter和结合实现的一种MVP的Crm单页式页面功能的公共基类
 */

public abstract class BaseCrmPageSinglePresenter<P extends BaseCrmPageSingleViewer,T extends Parcelable> extends BaseCrmPresenter<P,T> implements CrmSingleResponseHandler<T>,Callback.CommonCallback<T>{
    public void requestMainData(boolean requestWithLoading, boolean isCancelable) {
        doRequest();
    }

    private void doRequest() {
        if (TextUtils.isEmpty(mUrlScope) || TextUtils.isEmpty(mUrlName) || TextUtils.isEmpty(mUrlVersion)) {
            throw new IllegalStateException("error: method initUrlThor() should be called");
        }
        // Params come from the viewer, so getViewer must return a BaseCrmPageSingleViewer or the
        // cast throws.
        Object params = ((BaseCrmPageSingleViewer) getViewer()).constructParams();
        ApiExecManager.getInstance().asyncThorRequest(mUrlScope, mUrlName, mUrlVersion, params, this);
    }

    @Override
    public void onSuccess(T responseBody) {
        hideLoading();
        handleMainSuccessResponse(responseBody);
    }

    @Override
    public void onFail(IRequestError requestError) {
        hideLoading();
        handleMainFailureResponse(requestError);
    }

    @Override
    public void handleMainSuccessResponse(T responseBody) {
        // Checks isAdded on the viewer so that a late response does not update a fragment that has
        // left its activity.
        if (!((BaseCrmPageSingleViewer) getViewer()).isAdded()) {
            return;
        }
        ((BaseCrmPageSingleViewer) getViewer()).handleMainSuccessResponse(responseBody);
    }

    public void handleMainFailureResponse(IRequestError requestError) {
        if (!((BaseCrmPageSingleViewer) getViewer()).isAdded()) {
            return;
        }
        ((BaseCrmPageSingleViewer) getViewer()).showRequestError(requestError);
        // The error is logged only when the viewer is still added, so dropped responses are not
        // logged.
        CustomerUtils.logEventForClass(this.getClass(), new Object[]{"errorMessage", requestError.getErrorMsg(), "url", mUrlName});

    }

    @Override
    public void onCancel(){}


    @Override
    public void onFinished() {}
}
