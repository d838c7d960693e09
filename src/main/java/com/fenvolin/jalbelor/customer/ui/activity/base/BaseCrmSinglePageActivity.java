/*
 * Loads a single non-list screen with one request, and the activity itself acts as the request
 * callback. requestMainData can show the loading overlay, then checks that the endpoint fields are
 * set and sends constructParams to the endpoint. On success or failure the overlay is hidden
 * first. The result then goes to handleMainSuccessResponse, or the error goes to the inherited
 * failure handler.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base;

import android.text.TextUtils;

import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.Map;

/**
 * @desc 用于单个页面的Activity，如详情页，搜索，过度页，选择页，既不是传统的列表页，也不是TabFragments的前身。
 */
public abstract class BaseCrmSinglePageActivity<T>
        extends BaseCrmCompatActivity implements Callback.CommonCallback<T>{


    @Override
    public void onReload() {
        super.onReload();
        // Reload always shows the loading overlay before fetching again.
        requestMainData(true, true);
    }

    protected void requestMainData(boolean withLoadingView, boolean overlayViewShown) {
        if (withLoadingView) {
            showLoading("", true, overlayViewShown);
        }
        doRequest();
    }

    private void doRequest(){
        // Throws unless initUrlThor has filled all three endpoint fields.
        if (TextUtils.isEmpty(mUrlScope) || TextUtils.isEmpty(mUrlName) || TextUtils.isEmpty(mUrlVersion)) {
            throw new IllegalStateException("error: method initUrlThor() should be called");
        }
        ApiExecManager.getInstance().asyncThorRequest(mUrlScope, mUrlName, mUrlVersion,
                constructParams(), this);
    }


    ////////////////////////////////////////////////////////////
    //  request callback
    ////////////////////////////////////////////////////////////

    public void onSuccess(T response) {
        // Hides the overlay before the subclass handles data, so any view it shows is not covered.
        hideLoading();
        handleMainSuccessResponse(response);
    }

    public void onFail(IRequestError error) {
        hideLoading();
        // Passes page 0 because a single-page screen has only one page, and the base handler then
        // shows the full error view.
        handleMainFailureResponse(error, 0);
    }

    public void onFinished() {

    }

    public void onCancel() {

    }


    ////////////////////////////////////////////////////////////
    //  abstract methods
    ////////////////////////////////////////////////////////////

    protected abstract Map<String, String> constructParams();

    protected abstract void handleMainSuccessResponse(T data);


}
