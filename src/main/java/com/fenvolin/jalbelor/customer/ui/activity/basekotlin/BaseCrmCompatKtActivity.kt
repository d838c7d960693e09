/*
 * Base activity that has each subclass fill in the scope, name and version of a remote request and
 * set up its resources while the activity is created. It always turns on the app bar and the
 * overlay. Failed requests are logged with the request name and then shown through showError.
 */
package com.fenvolin.jalbelor.customer.ui.activity.basekotlin

import android.os.Bundle
import android.text.TextUtils
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.network.api.IRequestError

/**
 * @description BaseCrmCompatKtActivity 基类
 */
abstract class BaseCrmCompatKtActivity : BaseCompatActivity() {
    /**
     * Holds the last title given to setOriginalTitle, which also puts that title on screen.
     */
    protected var mOriginalTitle: String? = null

    //=========================================================
    //=============urlThor相关数据封装
    protected var mUrlScope = "wdcrm"
    /**
     * Has no default, so a subclass must set it in initUrlThor; the request helpers in the
     * subclasses throw when it is null or empty.
     */
    protected var mUrlName: String? = null
    protected var mUrlVersion = "1.0"

    fun isLoading(): Boolean {
        return pageOverlayLayout.loadingOverlay.isShowing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Request fields are set before initResourceRefs runs, so resource setup can already read
        // them.
        initUrlThor()
        initResourceRefs()
    }

    /**
     * 注：子类需要覆写该方法（必须），进行UrlThor的参数初始化
     *
     * <b><u>example:</u></b>
     * <code>
     * *  initUrlThor() {
     * *      mUrlScope = "mktplatform";
     * *      mUrlName = "mall.shop.simple.get";
     * *      mUrlVersion = "1.0";
     * * }
    </code> *
     */
    protected abstract fun initUrlThor()

    /**
     * 注：子类需要覆写该方法（必须），进行相关物料对象的初始化 <br></br>
     */
    protected abstract fun initResourceRefs()

    protected open fun initHeaderView() {

    }

    protected open fun initFooterView() {

    }


    /**
     * Resolves the string resource and passes it to the String overload, which stores it and sets
     * it as the title.
     */
    protected fun setOriginalTitle(titleId: Int) {
        setOriginalTitle(resources.getString(titleId))
    }


    protected fun setOriginalTitle(title: String?) {
        mOriginalTitle = title
        setTitle(title)
    }

    override fun isNeedAppbar(): Boolean {
        return true
    }

    override fun isNeedOverlay(): Boolean {
        return true
    }

    /**
     * The paged subclass overrides this and uses pageIndex to choose between an error page and a
     * toast.
     */
    protected open fun handleMainFailureResponse(requestError: IRequestError, pageIndex: Int) {
        CustomerUtils.logEventForClass(javaClass, "errorMessage", requestError.errorMsg, "url", mUrlName)
        var resultMsg: String? = requestError.errorMsg
        // A null or empty errorMsg falls back to the generic network-error string, so showError
        // gets readable text.
        if (TextUtils.isEmpty(resultMsg)) {
            resultMsg = getString(R.string.crm_custom_search_net_error)
        }
        showError(resultMsg)
    }
}
