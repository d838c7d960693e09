/*
 * Shows one level's member customers as a paged list, loaded from "seller.searchMemberInfo" in the
 * "shopmember" scope. onCreate reads the level extra and starts the first load. For each page the
 * base class uses constructParams and constructCallBack, and results pass through
 * handleMainSuccessResponse into the adapter. Two header tabs share two sort fields; only these
 * tap handlers change them, and exactly one field is non-empty at a time. Tapping the active tab
 * flips its direction and refreshes, while tapping the other tab clears the list before reloading.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.VipCustomersList
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.VipCustomersAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.customer.ui.view.RightDrawableTextView
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework
import kotterknife.bindView

/**
 * 会员客户列表
 */
class VipCustomersActivity : BaseCrmPaginationCompatActivity<VipCustomersList, VipCustomersList.VipCustomer>(), AbsAdapter.OnItemClickListener<VipCustomersList.VipCustomer> {

    companion object {
        const val ORDER_BY_TOTAL_TRADE = 1
        const val ORDER_BY_TOTAL_ORDER_NUM = 2
    }

    /**
     * Taken from the "level" intent extra and sent unchanged as the "level" parameter, so it is
     * null when the extra is absent.
     */
    private var mLevel: String? = null   //会员等级
    private lateinit var mAdapter: VipCustomersAdapter
    private var mCurrentTab = ORDER_BY_TOTAL_TRADE
    /**
     * Either "desc", "asc" or "" (tab inactive). It starts as "desc" while mBuyTimesSortTagAsc
     * starts empty, so the first load sorts by total cost, descending.
     */
    private var mCostmoneySortTagAsc = "desc"
    private var mBuyTimesSortTagAsc = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mLevel = intent.getStringExtra("level")
        // Must run after mLevel is set, because constructParams reads it while building the first
        // request.
        requestMainData(true, true, 0)
    }

    override fun initResourceRefs(view: View) {
        mRecyclerView.setHasFixedSize(true)
        val context: Context = this
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = VipCustomersAdapter(context, VipCustomersAdapter.VipCustomerViewHolderCreator())
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter

        // The loader uses this activity as its page listener and is tied to the swipe layout for
        // pull-to-refresh.
        mPageLoader = PageLoader.newBuilder(mRecyclerView)
                .setOnPageLoaderListener(this)
                .setRefreshView(mRefreshLayout)
                .build()

        initHeaderView(LayoutInflater.from(context))
    }

    override fun handleMessage(intent: Intent?) {
        super.handleMessage(intent)

        if (intent != null) {
            // Reloads from the top when a "refreshVip" action arrives or either edit flag is set,
            // so changes made elsewhere appear.
            if ("refreshVip" == intent.action
                    || intent.getBooleanExtra("editCustomerNote", false)
                    || intent.getBooleanExtra("editCustomerSuccess", false)) {
                mPageLoader?.doRefresh(false, true)
            }
        }
    }

    /**
     * Both sort keys are always sent, with the inactive one as an empty string. Page size is fixed
     * at 20. The map is returned cast to the caller's type parameter E.
     */
    override fun <E> constructParams(pageIndex: Int): E {
        val map = HashMap<String, String?>()
        map["page"] = pageIndex.toString()
        map["pageSize"] = "20"
        map["level"] = mLevel
        map["member_type"] = "1"
        map["order_by_costmoney"] = mCostmoneySortTagAsc
        map["order_by_costtime"] = mBuyTimesSortTagAsc

        return map as E
    }

    override fun initUrlThor() {
        mUrlScope = "shopmember"
        mUrlName = "seller.searchMemberInfo"
    }

    /**
     * A new callback is built per request and captures pageIndex, so a late response is still
     * handled as its own page.
     */
    override fun constructCallBack(pageIndex: Int): NetCallBack<VipCustomersList> {
        return object : NetCallBack<VipCustomersList>() {

            override fun onSuccess(t: VipCustomersList) {
                hideLoading()
                handleMainSuccessResponse(t, pageIndex)
            }

            override fun onFail(iRequestError: IRequestError) {
                hideLoading()
                handleMainFailureResponse(iRequestError, pageIndex)
            }
        }
    }

    override fun handleMainSuccessResponse(result: VipCustomersList, pageIndex: Int) {
        val info = result.member_level_resp_info
        // level_name replaces the title only when it is non-empty. A null customers list is passed
        // on to handlePageData unchanged.
        if (!TextUtils.isEmpty(info?.level_name)) {
            title = info!!.level_name
        }
        handlePageData(info?.customers, pageIndex)
    }

    override fun handleMainFailureResponse(requestError: IRequestError, pageIndex: Int) {
        // Falls back to the fixed list title, since a failed response gives no level name.
        setTitle(R.string.crm_vip_list_title)
        super.handleMainFailureResponse(requestError, pageIndex)
    }

    /**
     * Appends without using pageIndex, so pages accumulate in arrival order. Emptying on a tab
     * switch is left to clearViewList.
     */
    override fun addListData(list: ArrayList<VipCustomersList.VipCustomer>, pageIndex: Int) {
        mAdapter.dataSet.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        mAdapter.dataSet.clear()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Opens the detail page with the customer's user_id and a fixed source label. A null item does
     * nothing, and the method returns false in every case.
     */
    override fun onItemClick(position: Int, customer: VipCustomersList.VipCustomer?): Boolean {
        if (customer != null) {
            val pageParams = Bundle()
            pageParams.putString("buyer_id", customer.user_id)
            pageParams.putString("source", "会员")
            val service = Framework.service("boostbus_service") as IBoostbusService
            service.openPage(this, "CRMDetailInfoPage", pageParams)
        }

        return false
    }

    val mRecyclerView: RecyclerView by bindView(R.id.crm_vip_customers_list)

    val mRefreshLayout: SwipeRefreshLayout by bindView(R.id.crm_vip_customers_refreshlayout)

    //下面是Tab切换
    private val mTabTotalTrade: RightDrawableTextView by bindView(R.id.crm_vip_customers_tab_total_trade)

    private val mTabBuyTimes: RightDrawableTextView by bindView(R.id.crm_all_customers_tab_purchase_count)

    fun tabPurchaseClick(view: View) {
        // Cycle on this tab: if inactive ("") it becomes "desc" and the cost field is cleared (a
        // tab switch). After that, taps alternate "desc" to "asc" to "desc" as a sort change.
        if (mBuyTimesSortTagAsc == "asc") {
            mBuyTimesSortTagAsc = "desc"
            doTabSortChanged()
        } else if (mBuyTimesSortTagAsc == "desc") {
            mBuyTimesSortTagAsc = "asc"
            doTabSortChanged()
        } else {
            mBuyTimesSortTagAsc = "desc"
            mCostmoneySortTagAsc = ""
            doTabChanged()
        }
    }

    fun tabTotalClick(view: View) {
        // Same cycle as tabPurchaseClick, but here the purchase-count field is the one cleared
        // when this tab becomes active.
        if (mCostmoneySortTagAsc == "asc") {
            mCostmoneySortTagAsc = "desc"
            doTabSortChanged()
        } else if (mCostmoneySortTagAsc == "desc") {
            mCostmoneySortTagAsc = "asc"
            doTabSortChanged()
        } else {
            mCostmoneySortTagAsc = "desc"
            mBuyTimesSortTagAsc = ""
            doTabChanged()
        }
    }

    //排序字段改变
    private fun doTabSortChanged() {
        // Here the old rows stay until the refresh replaces them. doTabChanged instead empties the
        // adapter first.
        mRecyclerView.smoothScrollToPosition(0)
        changeTabStatusBySort()
        mPageLoader?.doRefresh(false, true)
    }

    //tab切换
    private fun doTabChanged() {
        mRecyclerView.smoothScrollToPosition(0)
        changeTabStatusBySort()
        clearViewList()
        mPageLoader?.doRefresh(false, true)
    }

    /**
     * Checks the cost field first. The tab with a non-empty field is highlighted and shows the up
     * icon for "asc" or the down icon otherwise, and the other tab is reset. If both fields were
     * empty, neither tab would change.
     */
    private fun changeTabStatusBySort() {
        val highLight = resources.getColor(R.color.wd_font_color_red)
        val drawableBg = resources.getDrawable(R.drawable.crm_vip_customers_bg_tab)
        val downIcon = resources.getDrawable(R.drawable.crm_vip_customers_bg_tab_down)
        val upIcon = resources.getDrawable(R.drawable.crm_vip_customers_bg_tab_up)

        val costmoneySortAscLength = mCostmoneySortTagAsc.length
        if (costmoneySortAscLength > 0) {
            mTabTotalTrade.setTextColor(highLight)
            if (mCostmoneySortTagAsc == "asc") {
                mTabTotalTrade.setCompoundDrawablesWithIntrinsicBounds(null, null, upIcon, null)//升序
            } else {
                mTabTotalTrade.setCompoundDrawablesWithIntrinsicBounds(null, null, downIcon, null)//降序
            }
            resetTab(mTabBuyTimes, drawableBg)
        } else if (mBuyTimesSortTagAsc.length > 0) {
            mTabBuyTimes.setTextColor(highLight)
            if (mBuyTimesSortTagAsc == "asc") {
                mTabBuyTimes.setCompoundDrawablesWithIntrinsicBounds(null, null, upIcon, null)//升序
            } else {
                mTabBuyTimes.setCompoundDrawablesWithIntrinsicBounds(null, null, downIcon, null)//降序
            }
            resetTab(mTabTotalTrade, drawableBg)
        }
    }

    /**
     * Restores the plain text colour and puts the neutral tab drawable back on the right-hand
     * side.
     */
    private fun resetTab(textView: RightDrawableTextView?, drawableBg: Drawable) {
        val color = resources.getColor(R.color.wd_font_color_black87)
        textView?.setTextColor(color)
        textView?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableBg, null)
    }
}
