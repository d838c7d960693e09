/*
 * Base activity for screens backed by one remote request whose result type is T. requestMainData
 * can show the loading overlay, then checks that initUrlThor filled the request fields. It sends
 * the request with parameters from constructParams and passes the activity itself as the callback.
 * On either outcome the overlay is hidden first, and the result goes to handleMainSuccessResponse
 * or to handleMainFailureResponse with page 0.
 */
package com.fenvolin.jalbelor.customer.ui.activity.basekotlin

import android.text.TextUtils
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError

/**
 * @description BaseCrmSingleKtActivity 基类
 */
abstract class BaseCrmSingleKtActivity<T : Any?> : BaseCrmCompatKtActivity(), Callback.CommonCallback<T> {

    override fun onReload() {
        super.onReload()
        // A reload shows the loading overlay and sends the same request again.
        requestMainData(true, true)
    }

    /**
     * 请求数据
     */
    protected fun requestMainData(showLoading: Boolean, isHide: Boolean) {
        if (showLoading) {
            showLoading("", true, isHide)
        }
        doRequest()
    }

    private fun doRequest() {
        // If any request field is null or empty, such as mUrlName left unset by initUrlThor, this
        // throws and no request is sent.
        if (TextUtils.isEmpty(mUrlScope) || TextUtils.isEmpty(mUrlName) || TextUtils.isEmpty(mUrlVersion)) {
            throw IllegalStateException("error: method initUrlThor() should be called")
        }
        ApiExecManager.getInstance().asyncThorRequest(mUrlScope, mUrlName, mUrlVersion, constructParams<Any?>(), this)
    }

    /**
     * 构造请求参数，由基类在发起请求时调用，不需要主动调用
     */
    protected abstract fun <E> constructParams(): E?

    /**
     * 主内容的加载成功
     *
     * @param t bean对象
     */
    protected abstract fun handleMainSuccessResponse(t: T)

    override fun onSuccess(t: T) {
        hideLoading()
        handleMainSuccessResponse(t)
    }

    override fun onFail(iRequestError: IRequestError) {
        hideLoading()
        handleMainFailureResponse(iRequestError, 0)
    }

    override fun onFinished() {

    }

    override fun onCancel() {

    }

}
