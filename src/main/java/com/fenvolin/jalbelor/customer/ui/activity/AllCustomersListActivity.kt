/*
 * Shows a paged list of every customer from the "customer.select.all" endpoint, sortable by total
 * trade amount, purchase count or last purchase time, in either direction. The pagination base
 * class asks constructParams for each page's query and receives results through the callback from
 * constructCallBack, which routes them to handleMainSuccessResponse or handleMainFailureResponse.
 * addListData turns each Customer into a CustomerSortItem labelled by the current sort.
 * mCurrentSort and mFlag are the shared state: only onClick changes them, and it then redraws the
 * tabs and refreshes the PageLoader, so the next request and the new rows follow the new sort.
 * initResourceRefs must run before any list data arrives, because it creates mAdapter.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.alibaba.fastjson.TypeReference
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.Customer
import com.fenvolin.jalbelor.customer.model.CustomerList
import com.fenvolin.jalbelor.customer.model.CustomerSortItem
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.TransactionCustomersAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework
import kotterknife.a
import java.util.ArrayList

/**
 * 所有客户Activity
 */
class AllCustomersListActivity : BaseCrmPaginationCompatActivity<CustomerList, Customer>(), View.OnClickListener, AbsAdapter.OnItemClickListener<CustomerSortItem> {

    val mRecyclerView: RecyclerView by a(R.id.crm_all_customers_list)
    @BindView(R.id.crm_all_customers_refreshlayout)
    @JvmField
    var mRefreshLayout: SwipeRefreshLayout? = null

    val mTabLastTime: TextView? by a(R.id.crm_all_customers_tab_last_time)
    @BindView(R.id.crm_all_customers_tab_buy_times)
    @JvmField
    var mTabBuyTimes: TextView? = null
    @BindView(R.id.crm_all_customers_tab_total_trade)
    @JvmField
    var mTabTotalTrade: TextView? = null

    /**
     * The same codes choose the item label in addListData and the highlighted tab in
     * changeTabStatusBySort; any other value leaves items without a label or value and highlights
     * no tab.
     */
    private var mCurrentSort = 1 //当前的排序方式：1-交易额，2-购买次数，3-最近购买时间，默认是1
    /**
     * Sent as the "asc" request parameter; reset to false whenever the user switches to a
     * different sort tab.
     */
    private var mFlag: Boolean = false  //是否升序，默认降序
    /**
     * Assigned only in initResourceRefs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: TransactionCustomersAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle(getString(R.string.crm_all_customers_list_title))
        requestMainData(true, true, 0)
    }

    /**
     * Wires the adapter, the three sort tabs and the PageLoader; the tab listeners use safe calls,
     * so a tab view that is null simply never reacts.
     */
    override fun initResourceRefs(view: View) {
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = TransactionCustomersAdapter(this, TransactionCustomersAdapter.TransactionCustomersViewCreator())
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter

        mTabTotalTrade?.setOnClickListener(this)
        mTabLastTime?.setOnClickListener(this)
        mTabBuyTimes?.setOnClickListener(this)

        // Every later use of mPageLoader goes through a null-safe call, so refreshes requested
        // before this point do nothing.
        mPageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefreshLayout)
                .setOnPageLoaderListener(this)
                .build()
    }

    override fun handleMessage(intent: Intent?) {
        super.handleMessage(intent)
        if (intent == null) {
            return
        }
        // Either flag is enough to reload the list; an intent with neither extra changes nothing.
        val editSuccess = intent.getBooleanExtra("editCustomerSuccess", false)//编辑客户成功，要刷新列表
        val editNote = intent.getBooleanExtra("editCustomerNote", false)//编辑备注成功，要刷新列表
        if (editSuccess || editNote) {
            mPageLoader?.doRefresh(false, true)
        }
    }

    /**
     * Both paths hide the loading indicator first; pageIndex is captured so the response is
     * handled for the page that was requested.
     */
    override fun constructCallBack(pageIndex: Int): NetCallBack<CustomerList> {
        return object : NetCallBack<CustomerList>() {
            override fun onSuccess(t: CustomerList) {
                this@AllCustomersListActivity.hideLoading()
                this@AllCustomersListActivity.handleMainSuccessResponse(t, pageIndex)
            }

            override fun onFail(iRequestError: IRequestError) {
                this@AllCustomersListActivity.hideLoading()
                this@AllCustomersListActivity.handleMainFailureResponse(iRequestError, pageIndex)
            }
        }
    }

    /**
     * The map is returned through an unchecked cast, so the caller must treat E as a Map of
     * strings or it fails with ClassCastException where it uses it. Example: page 0, sort by
     * trade, descending gives page=0, page_size=20, order_by=1, asc=false.
     */
    override fun <E> constructParams(pageIndex: Int): E {
        val params = HashMap<String, String>()
        params["page"] = pageIndex.toString() //当前页码
        params["page_size"] = 20.toString() //每页个数
        params["order_by"] = mCurrentSort.toString()//排序标准
        params["asc"] = if (mFlag) "true" else "false" //false=倒序，true=升序
        return params as E
    }

    /**
     * The endpoint name and the fastjson TypeReference tell the base class where to send the
     * request and how to parse the JSON into a CustomerList.
     */
    override fun initUrlThor() {
        mUrlName = "customer.select.all"
        mTypeReference = object : TypeReference<CustomerList>() {}
    }

    override fun handleMainSuccessResponse(result: CustomerList, pageIndex: Int) {
        // Example: total_count 35 gives the original title followed by "(35)"; zero or a negative
        // count leaves the original title unchanged.
        title = if (result.total_count > 0) {
            mOriginalTitle + "(" + result.total_count + ")"
        } else {
            mOriginalTitle
        }
        handlePageData(result.list, pageIndex)
    }

    /**
     * Appends to the adapter and never replaces rows; clearing is left to clearViewList. An empty
     * page returns early without notifying the adapter.
     */
    override fun addListData(customerList: ArrayList<Customer>, pageIndex: Int) {
        if (customerList.isEmpty()) {
            return
        }
        val adapterList = ArrayList<CustomerSortItem>()
        for (customer in customerList) {
            val item = CustomerSortItem()
            item.customer = (customer)
            // The label and value shown for each row follow the active sort, so rows built under
            // one sort carry that sort's figure.
            when (mCurrentSort) {
                3 -> {
                    item.desc = (getString(R.string.crm_list_item_buy_time))
                    item.value = (customer.last_time)
                }
                2 -> {
                    item.desc = (getString(R.string.crm_sort_dialog_total_order_num))
                    item.value = (customer.total_num)
                }
                1 -> {
                    item.desc = (getString(R.string.crm_sort_dialog_total_trade))
                    item.value = (customer.total_amount)
                }
            }
            adapterList.add(item)
        }
        mAdapter.dataSet.addAll(adapterList)
        mAdapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        mAdapter.dataSet.clear()
        mAdapter.notifyDataSetChanged()
    }

    override fun showDataIsNull() {
        showBlank(getString(R.string.crm_all_customer_no_data))
    }

    override fun showMoreDataIsNull() {
        mPageLoader?.setLoading(0)
    }

    override fun onClick(v: View) {
        // Taps are ignored while a load runs; && binds tighter than ||, so the pager is checked
        // only when it exists.
        if (isLoading || mPageLoader != null && mPageLoader!!.isLoading(2)) {
            return
        }
        var needRequest = false
        // Tapping the active tab only flips the direction; tapping another tab selects it and
        // starts descending. Example: sort 1 descending, tap total trade gives ascending with no
        // clear; then tap buy times gives sort 2 descending and a cleared list.
        when (v.id) {
            R.id.crm_all_customers_tab_last_time -> //最近购买时间
                if (mCurrentSort != 3) {
                    mCurrentSort = 3
                    mFlag = false
                    needRequest = true
                } else {
                    mFlag = !mFlag
                }
            R.id.crm_all_customers_tab_total_trade -> //总交易额
                if (mCurrentSort != 1) {
                    mCurrentSort = 1
                    mFlag = false
                    needRequest = true
                } else {
                    mFlag = !mFlag
                }
            R.id.crm_all_customers_tab_buy_times -> //购买次数
                if (mCurrentSort != 2) {
                    mCurrentSort = 2
                    mFlag = false
                    needRequest = true
                } else {
                    mFlag = !mFlag
                }
        }
        // Scrolls to the top before the reload so the first page of the new order is in view.
        mRecyclerView.smoothScrollToPosition(0)
        changeTabStatusBySort()
        // Rows built for a different sort field show that field's label and value, so they are
        // removed before the refresh; a direction flip keeps the same labels and skips the clear.
        if (needRequest) {
            clearViewList()
        }
        mPageLoader?.doRefresh(false, true)
    }

    /**
     * 根据排序方式/正序(反序)，改变排序方式对应的布局背景
     */
    private fun changeTabStatusBySort() {
        // The plain tab drawable is fetched once and reused for both sides of every tab that is
        // not selected.
        val redColor = resources.getColor(R.color.wd_font_color_red)
        val bgTabDrawableNormal = resources.getDrawable(R.drawable.crm_all_customers_bg_tab)
        val bgTabDrawableDown = resources.getDrawable(R.drawable.crm_all_customers_bg_tab_down)
        val bgTabDrawableUp = resources.getDrawable(R.drawable.crm_all_customers_bg_tab_up)

        // Each branch also sends a statistics event with the sort's label, so every tab tap is
        // logged, direction flips included.
        if (mCurrentSort == 1) {  //总交易额
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050523, null, null, getString(R.string.crm_sort_dialog_total_trade))
            mTabTotalTrade?.setTextColor(redColor)
            if (mFlag) {
                mTabTotalTrade?.setCompoundDrawablesWithIntrinsicBounds(bgTabDrawableNormal, null, bgTabDrawableUp, null)
            } else {
                mTabTotalTrade?.setCompoundDrawablesWithIntrinsicBounds(bgTabDrawableNormal, null, bgTabDrawableDown, null)
            }
            resetTab(mTabLastTime, bgTabDrawableNormal)
            resetTab(mTabBuyTimes, bgTabDrawableNormal)

        } else if (mCurrentSort == 3) { //最近购买时间
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050523, null, null, getString(R.string.crm_sort_dialog_last_buy_time))
            mTabLastTime?.setTextColor(redColor)
            if (mFlag) {
                mTabLastTime?.setCompoundDrawablesWithIntrinsicBounds(bgTabDrawableNormal, null, bgTabDrawableUp, null)
            } else {
                mTabLastTime?.setCompoundDrawablesWithIntrinsicBounds(bgTabDrawableNormal, null, bgTabDrawableDown, null)
            }
            resetTab(mTabTotalTrade, bgTabDrawableNormal)
            resetTab(mTabBuyTimes, bgTabDrawableNormal)

        } else if (mCurrentSort == 2) { //购买次数
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050523, null, null, getString(R.string.crm_sort_dialog_total_order_num))
            mTabBuyTimes?.setTextColor(redColor)
            if (mFlag) {
                mTabBuyTimes?.setCompoundDrawablesWithIntrinsicBounds(bgTabDrawableNormal, null, bgTabDrawableUp, null)
            } else {
                mTabBuyTimes?.setCompoundDrawablesWithIntrinsicBounds(bgTabDrawableNormal, null, bgTabDrawableDown, null)
            }
            resetTab(mTabTotalTrade, bgTabDrawableNormal)
            resetTab(mTabLastTime, bgTabDrawableNormal)
        }
    }

    /**
     * 重置未选中的Tab
     *
     * @param textView      需要重置的tab
     * @param bgTabDrawable tab图标
     */
    private fun resetTab(textView: TextView?, bgTabDrawable: Drawable) {
        // Unselected tabs get the black text colour, 10 px icon padding and the plain drawable on
        // both sides, which removes any up or down arrow left from earlier.
        val themeColor = resources.getColor(R.color.wd_font_color_black87)
        textView?.setTextColor(themeColor)
        textView?.setCompoundDrawablePadding(10)
        textView?.setCompoundDrawablesWithIntrinsicBounds(bgTabDrawable, null, bgTabDrawable, null)
    }

    /**
     * Returns false when there is no item or customer, and true once a dialog or page has been
     * opened.
     */
    override fun onItemClick(position: Int, item: CustomerSortItem?): Boolean {
        if (item == null) return false
        val customer = item.customer ?: return false
        // Visitor customers (is_visitor == 1) get a dialog instead of the detail page, but only
        // while the activity is not finishing; otherwise the code falls through to the detail
        // page.
        if (customer.is_visitor == 1 && !isFinishing) {
            CustomerUtils.createNoCustomerDialog(this).show()
            return true
        }
        val bundle = Bundle()
        bundle.putString("buyer_id", customer.buyer_id)
        bundle.putString("source", getString(R.string.crm_list_title_normal))
        // The service is looked up by name and cast, which throws ClassCastException if the
        // registered service does not implement IBoostbusService.
        val boostbusService = Framework.service("boostbus_service") as IBoostbusService
        boostbusService.openPage(this, "CRMDetailInfoPage", bundle)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The item has an empty title and only an icon, and it always shows in the action bar.
        val searchItem = menu.add("")
        searchItem.setIcon(R.drawable.crm_ic_search)
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        searchItem.setOnMenuItemClickListener {
            val loadingOverlay = pageOverlayLayout.loadingOverlay
            // Search opens only while the page's loading overlay is hidden; the listener returns
            // true either way, so the click is always consumed.
            if (!loadingOverlay.isShowing) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050538, null, null)
                val boostbusService = Framework.service("boostbus_service") as IBoostbusService
                boostbusService.openPage(this@AllCustomersListActivity.applicationContext, "CRMSearchPage")
            }
            true
        }
        return true
    }
}
