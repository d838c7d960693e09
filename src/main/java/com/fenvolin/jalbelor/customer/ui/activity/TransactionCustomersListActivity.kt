/*
 * Shows a paged list of customers who have traded, with summary counts, member-service figures, a
 * promotion banner and three sort tabs. onCreate asks for page 0. The request uses the name and
 * type from initUrlThor and the parameters from constructParams, and constructCallBack sends each
 * reply to handleMainSuccessResponse. That method fills the header and passes the list to
 * handlePageData, while addListData turns customers into CustomerSortItem rows. mCurrentSort and
 * mFlag are shared by onClick, constructParams, addListData and changeTabStatusBySort. mAdapter is
 * only set in initResourceRefs, so that must run before any method that touches the adapter.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView

import com.alibaba.fastjson.TypeReference
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.Customer
import com.fenvolin.jalbelor.customer.model.CustomerList
import com.fenvolin.jalbelor.customer.model.CustomerSelectNum
import com.fenvolin.jalbelor.customer.model.CustomerSortItem
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.TransactionCustomersAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework
import com.qualator.framework.service.ILocalService

import kotterknife.a

class TransactionCustomersListActivity : BaseCrmPaginationCompatActivity<CustomerList, Customer>(), View.OnClickListener, AbsAdapter.OnItemClickListener<CustomerSortItem> {

    /**
     * The list that PageLoader pages through, and that onClick scrolls back to the top on every
     * tab tap.
     */
    val mRecyclerView: RecyclerView by a(R.id.crm_all_customers_list)

    /**
     * Handed to PageLoader as its refresh view; stays null if view binding has not filled it.
     */
    @JvmField
    @BindView(R.id.refresh_layout)
    var mRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Sort tab for mCurrentSort 1 (total trade amount).
     */
    @JvmField
    @BindView(R.id.crm_all_customers_tab_total_trade)
    var mTabTotalTrade: TextView? = null
    /**
     * Sort tab for mCurrentSort 3 (last buy time).
     */
    val mTabLastTime: TextView? by a(R.id.crm_all_customers_tab_last_time)

    /**
     * Sort tab for mCurrentSort 2 (order count).
     */
    @JvmField
    @BindView(R.id.crm_all_customers_tab_buy_times)
    var mTabBuyTimes: TextView? = null

    /**
     * Only assigned in initResourceRefs; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: TransactionCustomersAdapter
    //true ASC, false DESC
    private var mFlag = false
    /**
     * 1 sorts by total amount, 2 by order count and 3 by last buy time. It is sent as order_by and
     * also picks the field addListData shows on each row.
     */
    private var mCurrentSort = 1

    /**
     * Replaced by the desc of each successful reply and shown in the rules dialog; it stays empty
     * until the first reply arrives.
     */
    private var mDialogDesc: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle(getString(R.string.crm_all_customers_list_title))
        // Starts the first load at page 0 as soon as the title is set.
        requestMainData(true, true, 0)
    }

    override fun initUrlThor() {
        mUrlName = "customer.select.all"
        // The anonymous subclass keeps the generic type CustomerList, so the reply can be parsed
        // into that type.
        mTypeReference = object : TypeReference<CustomerList>() {}
    }

    /**
     * Builds string parameters from the current sort state. For example, tapping the last-time tab
     * twice and then loading page 2 gives page "2", page_size "20", order_by "3" and asc "true".
     * The cast is unchecked, so a caller that expects something other than a HashMap of strings
     * fails only where it uses the value.
     */
    override fun <E : Any?> constructParams(pageIndex: Int): E? {
        @Suppress("UNCHECKED_CAST")
        return hashMapOf(
                "page" to pageIndex.toString(),
                "page_size" to 20.toString(),
                "order_by" to mCurrentSort.toString(),
                "asc" to if (mFlag) "true" else "false"
        ) as E?
    }

    /**
     * Runs for every page, so the title, counts and member figures are rewritten on each load; the
     * banner is only set on page 0.
     */
    override fun handleMainSuccessResponse(result: CustomerList, pageIndex: Int) {
        // title
        title = if (result.total_count > 0) "$mOriginalTitle(${result.total_count})"
        else mOriginalTitle

        // Kept in a field because the rules dialog reads it later, when the header is tapped.
        mDialogDesc = result.desc

        // customer total
        findViewById<TextView>(R.id.general_customer_number_value).text = result.total_count.toString()

        // num_7 / num_30
        displayTotal(result.num.date_num.num_7, findViewById(R.id.general_customer_number_7), 7)
        displayTotal(result.num.date_num.num_30, findViewById(R.id.general_customer_number_30), 30)

        // List
        handlePageData(result.list, pageIndex)

        //会员服务数量/跳转
        val idNum = arrayOf(R.id.crm_transation_vip_num, R.id.crm_transation_vip_paid_num, R.id.crm_transation_vip_recharge_num)
        val idName = arrayOf(R.id.crm_transation_vip, R.id.crm_transation_vip_paid, R.id.crm_transation_vip_recharge)
        var i = 0
        // Entries fill the value/name view pairs in the same order as idNum and idName, and i
        // moves both arrays forward together. Both views of a pair open that entry's forwardUrl.
        result.todayMemberNum.forEach { memberNum ->
            var mValueView: TextView = findViewById<ConstraintLayout>(R.id.crm_transation_data).findViewById(idNum[i])
            mValueView.text = memberNum.value
            var mNameView: TextView = findViewById<ConstraintLayout>(R.id.crm_transation_data).findViewById(idName[i])
            mNameView.text = memberNum.name
            mValueView.setOnClickListener { CustomerUtils.openUrl(this@TransactionCustomersListActivity, memberNum.forwardUrl) }
            mNameView.setOnClickListener { CustomerUtils.openUrl(this@TransactionCustomersListActivity, memberNum.forwardUrl) }
            i++
        }

        // The banner text and its click target only come from the first page's reply, so later
        // pages do not overwrite them.
        if (pageIndex == 0) {
            // 顶部文字描述/按钮
            findViewById<TextView>(R.id.crm_transation_desc).text = result.promotionHandBook.leftText
            findViewById<TextView>(R.id.crm_transation_btn).text = result.promotionHandBook.rightText
            findViewById<TextView>(R.id.crm_transation_btn).setOnClickListener { CustomerUtils.openUrl(this@TransactionCustomersListActivity, result.promotionHandBook.forwardUrl) }

        }
    }

    /**
     * Appends rows and never replaces them, so a fresh list depends on clearViewList having run
     * first. An empty page returns before the adapter is touched.
     */
    override fun addListData(customerList: ArrayList<Customer>, pageIndex: Int) {
        if (customerList.isEmpty()) {
            return
        }

        val data = mutableListOf<CustomerSortItem>()
        for (customer: Customer in customerList) {
            val item = CustomerSortItem()
            item.customer = customer
            // The label and value follow the active sort. Any other mCurrentSort value leaves desc
            // and value at their CustomerSortItem defaults.
            when (mCurrentSort) {
                1 -> {
                    item.desc = getString(R.string.crm_sort_dialog_total_trade)
                    item.value = customer.total_amount
                }
                2 -> {
                    item.desc = getString(R.string.crm_sort_dialog_total_order_num)
                    item.value = customer.total_num
                }
                3 -> {
                    item.desc = getString(R.string.crm_list_item_buy_time)
                    item.value = customer.last_time
                }
            }
            // Each row gets a new tag list, so tags are never shared between rows.
            item.tagList = ArrayList()

            val promotionCards = customer.promotionCards
            if (promotionCards != null && promotionCards.isNotEmpty()) {
                promotionCards.forEach {
                    val tagStyle = CustomerSortItem.TagStyle()
                    tagStyle.tagName = it
                    // A card matching neither keyword is still added, with the TagStyle default
                    // background and text colour; the first keyword is checked first when a name
                    // has both.
                    when {
                        it.contains("权益卡") -> {
                            tagStyle.tagBg = R.drawable.crm_tag_bg_shape_right
                            tagStyle.tagTextColor = R.color.crm_color_7B4816
                        }
                        it.contains("付费会员") -> {
                            tagStyle.tagBg = R.drawable.crm_tag_bg_shape_paid
                            tagStyle.tagTextColor = R.color.crm_color_26292B
                        }
                    }
                    item.tagList.add(tagStyle)
                }
            }

            // A member-level tag is added only for type 3 or type 1. A null memberLevel, or any
            // other type, adds no level tag.
            var tagStyle = CustomerSortItem.TagStyle()
            tagStyle.tagName = customer.memberLevel?.memberName
            if (customer.memberLevel != null && customer.memberLevel.type == 3) {
                tagStyle.tagBg = R.drawable.crm_tag_bg_shape_super
                tagStyle.tagTextColor = R.color.crm_color_F4E0CA
                item.tagList.add(tagStyle)
            }else if (customer.memberLevel != null && customer.memberLevel.type == 1) {
                tagStyle.tagBg = R.drawable.crm_tag_bg_shape_ordinary
                tagStyle.tagTextColor = R.color.crm_color_F53939
                item.tagList.add(tagStyle)
            }

            data.add(item)
        }
        // The whole data set is notified, not just the new range, so every visible row is rebound
        // after each page.
        mAdapter.getDataSet().addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Reverses showDataIsNull and empties the adapter, so the next addListData starts from an
     * empty list.
     */
    override fun clearViewList() {
        findViewById<View>(R.id.crm_transaction_customers_no_data).visibility = View.GONE
        findViewById<SwipeRefreshLayout>(R.id.crm_all_customers_refreshlayout).visibility = View.VISIBLE
        mAdapter.getDataSet().clear()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Swaps the refresh layout for the empty-state view; clearViewList swaps them back.
     */
    override fun showDataIsNull() {
        findViewById<View>(R.id.crm_transaction_customers_no_data).visibility = View.VISIBLE
        findViewById<SwipeRefreshLayout>(R.id.crm_all_customers_refreshlayout).visibility = View.GONE
    }

    override fun showMoreDataIsNull() {
        // Only the page loader's state changes here; the rows already shown are kept.
        mPageLoader?.setLoading(0)
    }

    /**
     * Wires the list, adapter, sort tabs, page loader and rules dialog. It is also where mAdapter
     * first gets a value.
     */
    override fun initResourceRefs(view: View) {
        mRecyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = linearLayoutManager
        mAdapter = TransactionCustomersAdapter(this, TransactionCustomersAdapter.TransactionCustomersViewCreator())
        mAdapter.setOnItemClickListener(this)
        val adapter1: TransactionCustomersAdapter = mAdapter
        mRecyclerView.adapter = adapter1

        mTabTotalTrade?.setOnClickListener(this)
        mTabLastTime?.setOnClickListener(this)
        mTabBuyTimes?.setOnClickListener(this)

        // The activity is the loader's listener, so loading more pages and refreshes go back
        // through this class's pagination overrides.
        mPageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefreshLayout)
                .setOnPageLoaderListener(this)
                .build()

        //规则弹窗
        findViewById<RelativeLayout>(R.id.customers_total_layout).setOnClickListener {

            // Uses the current title, which includes the total count once data has loaded, and the
            // latest mDialogDesc.
            val dialogBuilder = TextAlertDialog.Builder(context)
            dialogBuilder.setTitle(title)
            dialogBuilder.setMessage(mDialogDesc)
            dialogBuilder.setPositiveButton(getString(R.string.crm_com_iknown), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            val alertDialog = dialogBuilder.create() as TextAlertDialog
            alertDialog.show()
        }
    }

    /**
     * Taps are dropped while a main load is running. Tapping the active tab flips the direction
     * and keeps the rows shown until the refresh. Tapping another tab switches to it, resets it to
     * descending and clears the list. For example, on tab 1 descending, tapping tab 1 gives
     * ascending, and then tapping the buy-times tab gives sort 2 descending with an empty list.
     */
    override fun onClick(v: View) {
        if (isLoading) {
            return
        }
        // ignore taps while the next page is loading
        if (mPageLoader != null && mPageLoader!!.isLoading(2)) {
            return
        }
        var isChangedSortType = false
        when (v.id) {
            R.id.crm_all_customers_tab_total_trade ->
                if (mCurrentSort != 1) {
                    mCurrentSort = 1
                    mFlag = false
                    isChangedSortType = true
                } else {
                    mFlag = !mFlag
                }
            R.id.crm_all_customers_tab_last_time ->
                if (mCurrentSort != 3) {
                    mCurrentSort = 3
                    mFlag = false
                    isChangedSortType = true
                } else {
                    mFlag = !mFlag
                }
            R.id.crm_all_customers_tab_buy_times ->
                if (mCurrentSort != 2) {
                    mCurrentSort = 2
                    mFlag = false
                    isChangedSortType = true
                } else {
                    mFlag = !mFlag
                }
            else -> {
            }
        }
        // Scrolls to the top before the refresh, so the reloaded first page is what the user sees.
        mRecyclerView.smoothScrollToPosition(0)
        changeTabStatusBySort()
        // The list is only cleared when the sort field changes. When only the direction flips, the
        // old rows stay until the refresh replaces them.
        if (isChangedSortType) {
            clearViewList()
        }
        // Reloads with the new order_by and asc values, which constructParams reads at request
        // time.
        mPageLoader?.doRefresh(false, true)
    }

    /**
     * Colours the active tab red and shows an up arrow when mFlag is true (ascending) or a down
     * arrow otherwise, then resets the other two tabs. It also sends a statistics event named
     * after the active tab, so every tap logs, including direction flips. It is only called from
     * onClick, so the tabs look as the layout defines them until the first tap.
     */
    private fun changeTabStatusBySort() {
        val color = resources.getColor(R.color.wd_font_color_red)
        val drawable_white_bg = resources.getDrawable(R.drawable.crm_all_customers_bg_tab)
        val drawableBottom = resources.getDrawable(R.drawable.crm_all_customers_bg_tab_down)
        val drawableTop = resources.getDrawable(R.drawable.crm_all_customers_bg_tab_up)
        if (mCurrentSort == 1) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050523, null, null, getString(R.string.crm_sort_dialog_total_trade))
            mTabTotalTrade?.setTextColor(color)
            if (mFlag) {
                mTabTotalTrade?.setCompoundDrawablesWithIntrinsicBounds(drawable_white_bg, null, drawableTop, null)
            } else {
                mTabTotalTrade?.setCompoundDrawablesWithIntrinsicBounds(drawable_white_bg, null, drawableBottom, null)
            }
            resetTab(mTabLastTime, drawable_white_bg)
            resetTab(mTabBuyTimes, drawable_white_bg)
        } else if (mCurrentSort == 3) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050523, null, null, getString(R.string.crm_sort_dialog_last_buy_time))
            mTabLastTime?.setTextColor(color)
            if (mFlag) {
                mTabLastTime?.setCompoundDrawablesWithIntrinsicBounds(drawable_white_bg, null, drawableTop, null)
            } else {
                mTabLastTime?.setCompoundDrawablesWithIntrinsicBounds(drawable_white_bg, null, drawableBottom, null)
            }
            resetTab(mTabTotalTrade, drawable_white_bg)
            resetTab(mTabBuyTimes, drawable_white_bg)
        } else if (mCurrentSort == 2) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050523, null, null, getString(R.string.crm_sort_dialog_total_order_num))
            mTabBuyTimes?.setTextColor(color)
            if (mFlag) {
                mTabBuyTimes?.setCompoundDrawablesWithIntrinsicBounds(drawable_white_bg, null, drawableTop, null)
            } else {
                mTabBuyTimes?.setCompoundDrawablesWithIntrinsicBounds(drawable_white_bg, null, drawableBottom, null)
            }
            resetTab(mTabTotalTrade, drawable_white_bg)
            resetTab(mTabLastTime, drawable_white_bg)
        }
    }

    /**
     * Sets black text and padding 10, and puts the plain background drawable on both the left and
     * right sides where the arrow would be.
     */
    private fun resetTab(tv: TextView?, drawable_white_bg: Drawable) {
        val color = resources.getColor(R.color.wd_font_color_black87)
        tv?.setTextColor(color)
        tv?.compoundDrawablePadding = 10
        tv?.setCompoundDrawablesWithIntrinsicBounds(drawable_white_bg, null, drawable_white_bg, null)
    }

    /**
     * Returns false when the item or its customer is null, and true once the tap is handled.
     * Visitor rows (is_visitor 1) show the no-customer dialog when the activity is not finishing.
     * All other rows open the detail page with the buyer_id and a source label.
     */
    override fun onItemClick(i: Int, customerSortItem: CustomerSortItem?): Boolean {
        if (customerSortItem?.customer == null) {
            return false
        }
        val customer = customerSortItem.customer

        if (customer.is_visitor == 1 && !isFinishing) {
            CustomerUtils.createNoCustomerDialog(this).show()
        } else {
            val bundle = Bundle()
            bundle.putString("buyer_id", customer.buyer_id)
            bundle.putString("source", getString(R.string.crm_list_title_normal))
            // The service is looked up by name each time and cast to IBoostbusService before a
            // page is opened.
            val service: ILocalService? = Framework.service("boostbus_service")
            (service as IBoostbusService).openPage(this, "CRMDetailInfoPage", bundle)
        }
        return true
    }

    /**
     * Shows the number added in a period as HTML text. For example, date 7 and addNum 5 give "7"
     * followed by the formatted add-num string for 5. A negative addNum leaves the builder empty,
     * so the view is hidden.
     */
    private fun displayTotal(numInfo: CustomerSelectNum.NumInfo, textView: TextView, date: Int) {
        //render total num
        var numText = StringBuilder()
        if (numInfo.addNum >= 0) {
            numText.append(date).append(context.getString(R.string.crm_list_add_num_in_days, numInfo.addNum))
        }
        if (numText.isNotEmpty()) {
            textView.visibility = View.VISIBLE
            textView.text = Html.fromHtml(numText.toString())
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * After a customer or a customer's note is edited, the list is refreshed so it shows the
     * change.
     */
    override fun handleMessage(intent: Intent?) {
        super.handleMessage(intent)
        if (null == intent) {
            return
        }

        if (intent.getBooleanExtra("editCustomerSuccess", false)
                || intent.getBooleanExtra("editCustomerNote", false)
        ) {
            //修改用户信息之后刷新列表
            mPageLoader?.doRefresh(false, true)
        }
    }

    /**
     * Each callback keeps its own pageIndex, so replies are handled for the page that was asked
     * for. The loading state is hidden first on both success and failure.
     */
    override fun constructCallBack(pageIndex: Int): NetCallBack<CustomerList> {
        return object : NetCallBack<CustomerList>() {

            override fun onSuccess(result: CustomerList) {
                hideLoading()
                handleMainSuccessResponse(result, pageIndex)
            }

            override fun onFail(error: IRequestError) {
                hideLoading()
                handleMainFailureResponse(error, pageIndex)
            }
        }
    }

    /**
     * 搜索
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // Adds an untitled search icon that always shows in the action bar. A tap is ignored while
        // the loading overlay is showing, and both branches return true so the tap counts as
        // handled.
        val item = menu.add("")
        item.setIcon(R.drawable.crm_ic_search)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setOnMenuItemClickListener {
            val layout = pageOverlayLayout
            val loadingOverlay = layout.loadingOverlay
            if (loadingOverlay.isShowing) {
                true
            } else {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050538, null, null)
                val service: ILocalService? = Framework.service("boostbus_service")
                (service as IBoostbusService).openPage(applicationContext, "CRMSearchPage")
                true
            }
        }

        // Returning true makes the menu, and so the search icon, appear.
        return true
    }
}
