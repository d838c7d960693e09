/*
 * Searches customers by the text in the search view and shows the results in a paged RecyclerView.
 * onCreate builds the adapter, then wires the query listener, item clicks and a PageLoader on the
 * list. A submitted query, onReload and onLoad all funnel into searchData. searchData sends a
 * request with the shop id, term, page and page size, and its callback fills the adapter and tells
 * mPageLoader whether paging continues. mPageIndex is the shared state: onLoad sets it before a
 * fetch, a refresh resets it to 0, and the callback reads it to choose between replacing the list
 * and appending to it.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.fenvolin.android.lib.wdutils.WDSystemUtils
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatSearchActivity
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.Customer
import com.fenvolin.jalbelor.customer.ui.holder.CrmSearchItemHolder
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.framework.SharedStorage
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework

import kotterknife.a

class CrmSearchActivity : BaseCompatSearchActivity(), OnPageLoaderListener {

    /**
     * Holds the items from a single response only; it is cleared at the start of every onSuccess,
     * while the adapter's dataSet keeps the accumulated results.
     */
    private lateinit var dataList : ArrayList<Customer>
    private lateinit var mAdapter : AbsAdapter<Customer>
    private lateinit var mPageLoader: PageLoader
    /**
     * Page number sent as "page". 0 means the first page, which the callback replaces rather than
     * appends and on which failures show the full error screen.
     */
    private var mPageIndex = 0
    /**
     * Also the end-of-paging threshold: a response with fewer than 20 items stops further loading.
     */
    private val mPageSize = 20

    val mRecycleListView: RecyclerView? by a(R.id.search_customs_list_view)

    val mSearchNoDataView: View? by a(R.id.search_no_data_layout)

    override fun isNeedAppbar(): Boolean {
        return true
    }

    override fun isNeedOverlay(): Boolean {
        return true
    }

    /**
     * Re-runs the current query from page 0, after taking focus off the search view.
     */
    override fun onReload() {
        getSearchView().clearFocus()
        searchData(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter must exist before initResourceRefs attaches it to the list and registers the
        // click listener on it.
        mAdapter = AbsAdapter(this, CrmSearchItemHolder::class.java)
        dataList = ArrayList()
        initResourceRefs()
    }

    private fun initResourceRefs() {
        // The bound views are nullable, so each use is guarded.
        if (mRecycleListView != null) {
            mRecycleListView?.adapter = mAdapter
        }
        if (mRecycleListView != null) {
            mRecycleListView?.layoutManager = LinearLayoutManager(this)
        }
        val searchView = getSearchView()
        searchView.queryHint = getString(R.string.crm_custom_notice)
        // Only submission triggers a search; onQueryTextChange does nothing and returns false, so
        // typing alone sends no request.
        getSearchView().setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // An empty query only shows a toast and returns false, so no request is made.
                return if (TextUtils.isEmpty(query)) {
                    WDToastUtils.show(Framework.appContext(), "请输入关键字")
                    return false
                } else {
                    var view: View? = currentFocus;
                    // Hides the soft keyboard from the focused view, logs the statistics event,
                    // then searches from page 0; returning true marks the submit as handled.
                    WDSystemUtils.hideInputMethod(this@CrmSearchActivity, view)
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050537, null, null)
                    searchData(true)
                    true
                }
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })

        mAdapter.setOnItemClickListener(object : AbsAdapter.OnItemClickListener<Customer>{
            // Returns false on every path. A non-null customer either gets the no-customer dialog
            // (visitors) or opens CRMDetailInfoPage through the boostbus service with its buyer_id
            // and the search source string.
            override fun onItemClick(position: Int, customer: Customer?): Boolean {
                if (customer != null) {
                    // visitors have no customer detail page
                    if (customer.is_visitor == 1 && !isFinishing) {
                        CustomerUtils.createNoCustomerDialog(this@CrmSearchActivity).show()
                        return false
                    }
                    val extras = Bundle()
                    extras.putString("buyer_id", customer.buyer_id)
                    extras.putString("source", getString(R.string.crm_flurry_source_search))
                    val boostBusService = Framework.service("boostbus_service") as IBoostbusService
                    boostBusService.openPage(this@CrmSearchActivity, "CRMDetailInfoPage", extras)
                }
                return false
            }
        })

        // Built last, on the same list; the loader reports back through this activity's onLoad and
        // onRefresh.
        mPageLoader = PageLoader.newBuilder(mRecycleListView).setOnPageLoaderListener(this).build()
    }

    /**
     * With isRefresh true it starts over: shows loading, hides the empty view, sets page 0 and
     * clears the adapter. With false it keeps the shown data and uses the mPageIndex set by
     * onLoad. An empty query returns before any of this.
     */
    fun searchData(isRefresh: Boolean){
        var searchView = getSearchView()
        var query = searchView.query.toString()
        if(TextUtils.isEmpty(query)){
            return;
        }
        if (isRefresh) {
            showLoading("", true, false);
            if (mSearchNoDataView != null){
                mSearchNoDataView?.visibility = View.GONE
            }
            mPageIndex = 0;
            mAdapter.dataSet.clear()
            mAdapter.notifyDataSetChanged()
        }
        val account = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
        // The shop id comes from account storage, with "" when absent, and is sent as userID.
        var userId = account.getString("sp_key_unit_account_shopId", "")

        val params = HashMap<String,String>(8)
        params["userID"] = userId
        params["search_term"] = query
        // For example, onLoad(2) sends page "2" with page_size "20".
        params["page"] = mPageIndex.toString()
        params["page_size"] = mPageSize.toString()
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customer.all.select", "2.0",params,
                object : Callback.DefaultCommonCallback<String>(){
                    override fun onSuccess(response: String) {
                        // A parse failure leaves the object null, which falls through to
                        // onFail(null), the same path as a response without "list".
                        var `object`: JSONObject? = null
                        try {
                            `object` = JSON.parseObject(response)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        dataList?.clear()
                        if(`object` != null && `object`.containsKey("list")){
                                                                try {
                                val tempArray: JSONArray = `object`.getJSONArray("list")
                                hideLoading()
                                if (tempArray.size> 0){
                                    for (i in 0..(tempArray.size-1)){
                                        // Each element is re-serialized and parsed into a
                                        // Customer.
                                        val customer = JSON.parseObject(tempArray.getJSONObject(i).toString(), Customer::class.java)
                                        dataList?.add(customer);
                                    }
                                    // On page 0 the adapter data is replaced and the list is made
                                    // visible again, since an earlier first-page failure may have
                                    // hidden it. Later pages are appended.
                                    if (mPageIndex == 0) {
                                        if(mRecycleListView != null) {
                                            mRecycleListView?.visibility = View.VISIBLE
                                        }
                                        mAdapter.dataSet.clear()
                                        mAdapter.dataSet.addAll(dataList);
                                    } else {
                                        mAdapter.dataSet.addAll(dataList)
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // a short page means there is nothing more to load
                                    if (dataList.size < mPageSize) {
                                        // For example, 7 items gives setLoading(0), while exactly
                                        // 20 gives setLoading(1).
                                        mPageLoader.setLoading(0)
                                    } else {
                                        mPageLoader.setLoading(1)
                                    }
                                } else {
                                    // The empty-state view appears only when the adapter holds
                                    // nothing, so an empty later page leaves earlier results on
                                    // screen.
                                    if (mAdapter.dataCount == 0){
                                        if (mSearchNoDataView != null){
                                            mSearchNoDataView?.visibility = View.VISIBLE
                                        }
                                    }
                                    mPageLoader.setLoading(0)
                                }
                            } catch (e: Exception) {
                                // Errors while reading the array or items are passed to
                                // WDBusinessUtils and printed.
                                WDBusinessUtils.dealWithException(e)
                                e.printStackTrace()
                            }
                        } else {
                            onFail(null)
                        }
                    }

                    override fun onFail(requestError: IRequestError?) {
                        hideLoading()
                        // A first-page failure hides the list and shows the error screen. A
                        // later-page failure only toasts, keeping loaded results. Both set the
                        // loader to -1.
                        if (mPageIndex == 0) {
                            if (mRecycleListView != null){
                                mRecycleListView?.visibility = View.GONE
                            }
                            showError(getString(R.string.crm_custom_search_net_error));
                        } else {
                            WDToastUtils.show(Framework.appContext(), getString(R.string.crm_custom_search_net_error))
                        }
                        mPageLoader.setLoading(-1)
                    }

                })
    }


    /**
     * Refresh callbacks from the page loader are ignored; reloads go through onReload or query
     * submission.
     */
    override fun onRefresh() {
    }

    override fun onLoad(page: Int) {
        // The loader's page number is stored first so that both the request and its callback see
        // it.
        mPageIndex = page
        searchData(false)
    }
}
