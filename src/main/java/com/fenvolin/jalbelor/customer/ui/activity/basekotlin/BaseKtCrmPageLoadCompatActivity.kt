/*
 * Base activity for paged lists in which a PageLoader drives refresh, load-more and reload. Each
 * of these sends one remote request for a page index. loadPage records the index and can show the
 * loading overlay. It then sends the request with buildParams(pageIndex) and the callback from
 * createCallback(pageIndex). handlePageResult appends non-empty pages and advances currentPage, or
 * else shows the empty state or the end of the list. pageLoader must be assigned before any result
 * or failure is handled.
 */
package com.fenvolin.jalbelor.customer.ui.activity.basekotlin

import android.text.TextUtils
import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError

/**
 * @description BaseKtCrmPageLoadCompatActivity 基类
 */
abstract class BaseKtCrmPageLoadCompatActivity<T : Any?, P : Any?> : BaseCrmCompatKtActivity(), OnPageLoaderListener {
    protected var pageLoader: PageLoader? = null
    /**
     * Page index that the next load-more request uses; loadPage sets it, and it goes up by one
     * after each non-empty page.
     */
    private var currentPage: Int = 0
    protected var firstPage: Int = 0
        private set

    fun setFirstPageIndex(firstPage: Int) {
        this.firstPage = firstPage
    }

    override fun onRefresh() {
        resetForRefresh()
        loadPage(false, false, firstPage)
    }

    override fun onLoad(currentPage: Int) {
        // The index passed in by the loader is ignored, and this.currentPage is requested instead.
        loadPage(false, false, this.currentPage)
    }

    override fun onReload() {
        super.onReload()
        loadPage(true, true, firstPage)
    }

    protected fun loadPage(isShowLoading: Boolean, isHide: Boolean, pageIndex: Int) {
        // Stored before the request is sent. For example, after page 0 arrives non-empty,
        // currentPage becomes 1 and the next onLoad asks for page 1.
        currentPage = pageIndex
        if (isShowLoading) {
            showLoading("", true, isHide)
        }
        requestPage(pageIndex)
    }

    protected fun requestPage(pageIndex: Int) {
        if (TextUtils.isEmpty(mUrlScope) || TextUtils.isEmpty(mUrlName) || TextUtils.isEmpty(mUrlVersion)) {
            throw IllegalStateException("error: method initUrlThor() should be called")
        }
        ApiExecManager.getInstance().asyncThorRequest(mUrlScope, mUrlName, mUrlVersion, buildParams<Any?>(pageIndex), createCallback(pageIndex))
    }


    abstract inner class NetCallBack<E : Any?> : Callback.CommonCallback<E> {

        override fun onFinished() {

        }

        override fun onCancel() {

        }
    }

    abstract fun createCallback(pageIndex: Int): NetCallBack<*>

    /**
     * 构建参数，由基类在发起请求时调用，不需要主动调用
     *
     * @param pageIndex 页码
     * @param <E>       封装对象
     * @return 请求参数对象
     */
    protected abstract fun <E : Any?> buildParams(pageIndex: Int): E?

    /**
     * 关闭loading框的时候调用
     */
    protected abstract fun dismissLoading()

    /**
     * 请求成功时
     *
     * @param results   后台获取的列表数据
     * @param pageIndex 页码
     */
    protected abstract fun appendData(results: ArrayList<P>, pageIndex: Int)

    override fun handleMainFailureResponse(requestError: IRequestError, pageIndex: Int) {
        CustomerUtils.logEventForClass(javaClass, "errorMessage", requestError.errorMsg, "url", mUrlName)
        var resultMsg: String? = requestError.errorMsg
        if (TextUtils.isEmpty(resultMsg)) {
            resultMsg = getString(R.string.crm_custom_search_net_error)
        }
        // A failure on the first page replaces the content with an error view; a failure on a
        // later page only shows a toast and keeps the loaded rows.
        if (pageIndex == firstPage) {
            showError(resultMsg)
            pageLoader!!.setRefreshing(0)
        } else {
            showToast(resultMsg)
            pageLoader!!.setLoading(-1)
        }
    }

    /**
     * 处理返回的数据, 并判断当前是加载更多，还是刷新数据
     *
     * @param results   数据
     * @param pageIndex 当前页
     */
    protected fun handlePageResult(results: ArrayList<P>?, pageIndex: Int) {
        // With firstPage 0, a non-empty page 0 is appended and currentPage goes from 0 to 1. An
        // empty page 0 shows the empty state and disables refresh. An empty later page only calls
        // showEndOfList.
        if (pageIndex == firstPage) {
            // Runs for the first page whether or not it has data.
            this.dismissLoading()
            if (results != null && !results.isEmpty()) {
                appendData(results, pageIndex)
                if (pageLoader!!.isRefreshing(1)) {
                    pageLoader!!.setRefreshing(0)
                }
                pageLoader!!.setLoading(1)
                currentPage++
            } else {
                showEmpty()
                pageLoader!!.setRefreshable(false)
                pageLoader!!.setLoading(0)
            }
        } else {
            if (results != null && !results.isEmpty()) {
                appendData(results, pageIndex)
                pageLoader!!.setLoading(1)
                currentPage++
            } else {
                showEndOfList()
            }
        }
    }

    protected open fun showEmpty() {
        showBlank(getString(R.string.crm_nodata))
    }

    protected open fun resetForRefresh() {

    }

    /**
     * currentPage is not advanced here, so a later onLoad would request the same page again.
     */
    protected open fun showEndOfList() {
        pageLoader!!.setLoading(0)
    }
}
