/*
 * Shows a paged, pull-to-refresh list of customers that can be ticked, then sends an invitation
 * either to the ticked customers or, after a server permission check, to all of them. It overrides
 * hooks of the paging base class: constructParams builds each page request, constructCallBack
 * routes the reply to handleMainSuccessResponse or handleMainFailureResponse, and clearViewList,
 * addListData and showDataIsNull fill the adapter. Ticked buyer IDs live in mSelectCustomerList,
 * which survives page loads so later pages re-mark chosen rows, and is cleared on refresh. A
 * header inside the list and a pinned copy above it show the same select-all text and counter, and
 * a scroll listener swaps which one is visible.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView

import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.dialog.PromptDialog
import com.fenvolin.jalbelor.customer.model.CrmSelectAllRightInfo
import com.fenvolin.jalbelor.customer.model.SelectRegularCustomerInfo
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.CrmSelectRegularCustomersAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.framework.SharedStorage
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.share.api.IShareService
import com.fenvolin.jalbelor.share.model.ShareItem
import com.fenvolin.jalbelor.share.widget.ShareLayout

import kotterknife.bindView

/**
 * The activity is its own item-click listener, so every row tap lands in onItemClick, which
 * toggles the selection.
 */
class SelectRegularCustomersActivity : BaseCrmPaginationCompatActivity<SelectRegularCustomerInfo, SelectRegularCustomerInfo.SelectRegularCustomer>(), AbsAdapter.OnItemClickListener<SelectRegularCustomerInfo.SelectRegularCustomer> {

    val mRecyclerView: RecyclerView by bindView(R.id.recycler_view)

    val mRefreshLayout: SwipeRefreshLayout by bindView(R.id.refresh_layout)
    //总选择按钮
    @JvmField
    @BindView(R.id.crm_select_regular_select_all)
    var mSelectAllBtnTop: TextView? = null
    //发送老客按钮
    @JvmField
    @BindView(R.id.crm_regular_send)
    var mSelectSendBtn: TextView? = null
    //抬头视图
    val mTabContainerTopView: View? by bindView(R.id.crm_regular_header_top)

    private lateinit var mAdapter: CrmSelectRegularCustomersAdapter

    private lateinit var mHeadViewHolder: AttachmentViewHolder
    /**
     * Created once, on the first empty result, by initFooterView; it stays null until then.
     */
    private var mFooterViewHolder: AttachmentViewHolder? = null
    /**
     * The header copies of the counter and select-all views, filled from the inflated header
     * rather than by view binding.
     */
    private var mSendByImTextView: TextView? = null
    private var mSelectAllBtn: TextView? = null
    @JvmField
    @BindView(R.id.crm_select_regular_by_im)
    var mSendByImTextViewTop: TextView? = null
    //tab距离顶部距离
    private var mTopDistance: Int = 0
    //tab布局
    private lateinit var mTabContainerView: View

    /**
     * Caches the share-tool list last rendered, so a first page with an equal list does not
     * rebuild the share buttons.
     */
    private var mShareList: ArrayList<SelectRegularCustomerInfo.ShareItem>? = null
    private lateinit var mShareLayout: ShareLayout
    /**
     * 选中的客户iD集合
     */
    private val mSelectCustomerList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle(R.string.crm_select_regular_customer_title)
        // The start index is set before the first page request; the success and failure handlers
        // compare the page number with mStartIndex to tell a first page from a later one.
        setStartIndex(1)
        requestMainData(true, true, 1)
    }

    override fun initResourceRefs(view: View) {
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // The listener reads mTabContainerView, which initHeaderView sets at the end of this
        // method, before any scroll callback can arrive.
        mRecyclerView.addOnScrollListener(TabVisibilityScrollListener())
        mAdapter = CrmSelectRegularCustomersAdapter(this, CrmSelectRegularCustomersAdapter.RegularCustomerCreator())
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
        // mPageLoader is later driven by the failure handler and showDataIsNull through
        // setRefreshing and setLoading.
        mPageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefreshLayout)
                .setOnPageLoaderListener(this).build()

        // The send button is enabled only while at least one customer is selected (see
        // resetSelectStatus and onItemClick), so the request always has IDs to join.
        mSelectSendBtn?.setOnClickListener {
            requestSendToSelectCustomer()
        }

        val inflater = LayoutInflater.from(this)
        initHeaderView(inflater)
    }

    override fun initHeaderView(layoutInflater: LayoutInflater) {
        // Inflated without a parent; the header is attached to the adapter later, in
        // clearViewList.
        val headView = layoutInflater.inflate(R.layout.crm_select_regular_customer_header, null)
        mTabContainerView = headView.findViewById(R.id.crm_select_regular_title)
        mSendByImTextView = headView.findViewById<View>(R.id.crm_select_regular_by_im) as TextView
        mSelectAllBtn = headView.findViewById<View>(R.id.crm_select_regular_select_all) as TextView

        mHeadViewHolder = AttachmentViewHolder(this, headView)

        // The share layout sits inside the list header and is filled by initShareLayout on each
        // first-page reply.
        mShareLayout = headView.findViewById<View>(R.id.layout_share) as ShareLayout
    }

    override fun  initFooterView(layoutInflater: LayoutInflater) {
        // showDataIsNull calls this on every empty result; the null check keeps a single footer
        // instance so the duplicate check there can compare by identity.
        if (mFooterViewHolder == null) {
            val footView = layoutInflater.inflate(R.layout.crm_invite_no_data_alyout, null)
            val sendInviteBtn = footView.findViewById<TextView>(R.id.crm_invite_send)
            sendInviteBtn.setText(R.string.crm_select_regular_no_data)
            mFooterViewHolder = AttachmentViewHolder(this, footView)
        }
    }

    /**
     * Rebuilds the share buttons only when the server's list changes: null clears them, an equal
     * list keeps them, and a new list replaces them one button per entry.
     */
    private fun initShareLayout(result: SelectRegularCustomerInfo) {
        if (result.shareTools == null) {
            mShareList = result.shareTools
            mShareLayout!!.removeAllViews()
            return
        }

        // When the list equals the cached one, the existing buttons and click listener are kept as
        // they are.
        if (result.shareTools!!.equals(mShareList)) {
            return
        }
        mShareList = result.shareTools
        mShareLayout!!.removeAllViews()
        val size = result.shareTools!!.size
        // An empty list leaves the layout cleared, with the empty list cached and no click
        // listener set.
        if (size < 1) {
            return
        }
        mShareLayout!!.setSource("oldcustomersay")
        for (i in 0 until size) {
            val item = result.shareTools!![i]
            val url = item.url
            val icon = item.icon
            val title = item.title
            // Wrapping in SelectCustomerShareItem keeps the url next to icon and title, so the
            // click listener can read it back.
            val shareItem = SelectCustomerShareItem(url, icon, title)
            mShareLayout!!.addShareItem(shareItem)
        }
        mShareLayout!!.setOnShareItemClickListener(object : ShareLayout.OnShareItemClickListener {
            override fun onItemClick(shareLayout: ShareLayout, index: Int, shareItem: ShareItem, mShareService: IShareService?) {
                // The cast matches each item this method adds; a blank url makes the click do
                // nothing.
                val customerShareItem = shareItem as SelectCustomerShareItem
                if (!TextUtils.isEmpty(customerShareItem.url)) {
                    WDBridgeUtil.handleBridgeUrl(this@SelectRegularCustomersActivity, customerShareItem.url, null)
                }
            }
        })
    }

    /**
     * The page number travels as a string with a fixed page size of 20; the unchecked cast assumes
     * the caller expects this map type.
     */
    override fun <E : Any?> constructParams(requestPage: Int): E {
        val params = HashMap<String, String>()
        params.put("page", requestPage.toString())
        params.put("pageSize", "20")
        return params as E
    }

    /**
     * Scope and name used for the page request of this list.
     */
    override fun initUrlThor() {
        mUrlScope = "wdappser"
        mUrlName = "huitouke.getFront"
    }

    override fun handleMainSuccessResponse(result: SelectRegularCustomerInfo, currentPage: Int) {
        // Share tools and the select-all total come only from the first page's reply; later pages
        // only append rows.
        if (currentPage == mStartIndex) {
            initShareLayout(result)
            updateSelectAll(result.total)
        }

        handlePageData(result.huitoukes, currentPage)
        // Stores the pinned tab's current screen Y after each page; the scroll listener hides the
        // header tab once it scrolls above this value, e.g. recorded 200 and header tab at 150
        // means swap.
        val tabLocation = IntArray(2)
        mTabContainerTopView?.getLocationOnScreen(tabLocation)
        mTopDistance = tabLocation[1]
    }

    /**
     * A first-page failure shows the error view and stops refreshing; a later-page failure keeps
     * the list, shows a toast and reports the load state with -1. An empty description falls back
     * to the generic network message.
     */
    override fun handleMainFailureResponse(requestError: IRequestError, requestPage: Int) {
        CustomerUtils.logEventForClass(javaClass, "errorMessage", requestError.errorMsg, "url", mUrlName)
        var msg = requestError.description
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.crm_custom_search_net_error)
        }
        if (requestPage == mStartIndex) {
            showError(msg)
            mPageLoader!!.setRefreshing(0)
        } else {
            showToast(msg)
            mPageLoader!!.setLoading(-1)
        }
    }

    override fun addListData(list: ArrayList<SelectRegularCustomerInfo.SelectRegularCustomer>, pageIndex: Int) {
        // Rows of a newly loaded page whose buyerId is already selected are flagged again, keeping
        // the row checks consistent with mSelectCustomerList.
        for (customer in list) {
            if (mSelectCustomerList.contains(customer.buyerId)) {
                customer.isSelect = true
            }
        }
        resetSelectStatus()
        mAdapter!!.dataSet.addAll(list)
        mAdapter!!.notifyDataSetChanged()
    }

    override fun clearViewList() {
        // clearViewList runs on every reload, so the header is added only when none is attached
        // yet.
        if (mAdapter!!.attachment.headerCount < 1) {
            mAdapter!!.attachment.addHeader(mHeadViewHolder)
        }
        mAdapter!!.dataSet.clear()
        mAdapter!!.notifyDataSetChanged()
    }

    override fun updateUIBeforeRefresh() {
        if (mAdapter!!.attachment.footerCount > 1 && mFooterViewHolder != null) {
            mAdapter!!.attachment.removeFooter(mFooterViewHolder)
        }
        // Refresh drops all selections, which sets the counter to zero and disables the send
        // button.
        mSelectCustomerList.clear()
        resetSelectStatus()
    }

    override fun showDataIsNull() {
        val inflater = LayoutInflater.from(this)
        initFooterView(inflater)
        mPageLoader?.setLoading(0)
        val footerViewCount = mAdapter!!.attachment.footerCount
        var hasFooter = false
        // Scans every footer so the empty-result footer is added at most once.
        for (i in 0 until footerViewCount) {
            if (mAdapter!!.attachment.getFooter(i) == mFooterViewHolder) {
                hasFooter = true
            }
        }
        if (!hasFooter) {
            mAdapter!!.attachment.addFooter(mFooterViewHolder)
        }
        resetSelectStatus()
    }

    /**
     * 更新select all 文案
     */
    private fun updateSelectAll(totalConditionNum: Int) {
        // When there are customers, the select-all words are appended after a full-width comma and
        // only they are colored and clickable; e.g. a 10-character description gives start 11 and
        // end 11 plus the length of the select-all words.
        val spaceText = getString(R.string.crm_select_regular_all_desc, totalConditionNum)
        if (totalConditionNum > 0) {
            val selectAllText = getString(R.string.crm_invite_select_all)
            val builder = spaceText + "，"
            val start = builder.length
            val builder1 = builder + selectAllText
            val end = builder1.length

            val spanText = SpannableString(builder1)
            spanText.setSpan(ForegroundColorSpan(resources.getColor(R.color.crm_color_4A90E2)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanText.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    // Removes the default link underline so the span shows only as colored text.
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    requestCheckInviteAllRight()
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            mSelectAllBtn?.movementMethod = LinkMovementMethod.getInstance()
            mSelectAllBtn?.setText(spanText)
            mSelectAllBtnTop?.movementMethod = LinkMovementMethod.getInstance()
            mSelectAllBtnTop?.setText(spanText)
        } else {
            // With a total of zero only the description is shown, so invite-all cannot be started.
            mSelectAllBtn?.text = spaceText
            mSelectAllBtnTop?.text = spaceText
        }
    }

    /**
     * 重置底部按钮状态
     */
    private fun resetSelectStatus() {
        // Shared by page loads, refresh and the empty state to keep the send button and both
        // counters in line with the selection.
        mSelectSendBtn?.isEnabled = mSelectCustomerList.size > 0
        mSendByImTextView?.text = getString(R.string.crm_invite_by_im_title_num, mSelectCustomerList.size)
        mSendByImTextViewTop?.text = getString(R.string.crm_invite_by_im_title_num, mSelectCustomerList.size)
    }

    private fun requestCheckInviteAllRight() {
        val param = HashMap<String, Any?>()
        // Asks the server whether inviting all customers is allowed; a null result counts as not
        // allowed, and the message shown may be null.
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "huitouke.hasRightInviteAll", "1.0", param, object : Callback.DefaultCommonCallback<CrmSelectAllRightInfo>() {
            override fun onSuccess(result: CrmSelectAllRightInfo?) {
                var can = false
                if (result != null) {
                    can = result.can
                }
                if (can) {
                    showPromptDialog(if (result != null) result.message else null)
                } else {
                    showForbidDialog(if (result != null) result.message else null)
                }
            }
            override fun onFail(requestError: IRequestError?) {
                // An empty or missing error message falls back to the generic network message.
                var msg: String? = if (requestError != null) requestError.errorMsg else null
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.crm_custom_search_net_error)
                }
                showToast(msg)
            }
        })
    }

    private fun showPromptDialog(message: String?) {
        // The dialog cannot be dismissed by back or an outside tap; only its confirm button starts
        // requestSendToAll.
        PromptDialog.Builder(this)
                .setMessage(message)
                .setCancelButton(R.string.crm_com_cancel, null)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setEnsureButton(R.string.crm_select_regular_customer_invite_all, View.OnClickListener {
                    requestSendToAll()
                })
                .show2()
    }

    private fun showForbidDialog(message: String?) {
        // Only informs the user; its single button has no action.
        PromptDialog.Builder(this)
                .setMessage(message)
                .setEnsureButton(R.string.crm_invite_known, null)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .show2()
    }


    override fun constructCallBack(currentPage: Int): NetCallBack<*>? {
        return object : NetCallBack<SelectRegularCustomerInfo>() {

            /**
             * On success the reply is handled before loading is hidden; on failure loading is
             * hidden first.
             */
            override fun onSuccess(result: SelectRegularCustomerInfo) {
                handleMainSuccessResponse(result, currentPage)
                hideLoading()
            }

            override fun onFail(iRequestError: IRequestError) {
                hideLoading()
                handleMainFailureResponse(iRequestError, currentPage)
            }
        }
    }

    /**
     * 有多少个老客户 请求全部
     */
    private fun requestSendToAll() {
        // Loading is shown here and hidden in onFinished, which covers both success and failure.
        showLoading()
        val params = HashMap<String, Any?>()
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "huitouke.inviteAll", "1.0", params, object : Callback.DefaultCommonCallback<String>() {
            override fun onSuccess(result: String?) {
                WDToastUtils.show(this@SelectRegularCustomersActivity, R.string.crm_invite_success)
                // The activity closes after a successful invite unless it is already finishing.
                if (!isFinishing) {
                    finish()
                }
            }

            override fun onFail(requestError: IRequestError?) {
                showToast(R.string.crm_invite_failure)
            }

            override fun onFinished() {
                hideLoading()
            }
        })
    }

    private fun requestSendToSelectCustomer() {
        showLoading()
        val params = HashMap<String, Any?>()
        // Joins the selected IDs with commas and removes the trailing one, e.g. ["a","b"] gives
        // "a,b," then "a,b".
        val customerLinkStr = StringBuilder()
        for (customerID in mSelectCustomerList) {
            customerLinkStr.append(customerID).append(",")
        }
        customerLinkStr.deleteCharAt(customerLinkStr.lastIndexOf(","))
        val customerIds = customerLinkStr.toString()
        params.put("userIds", customerIds)
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "huitouke.sendInvite", "1.0", params, object : Callback.DefaultCommonCallback<String>() {
            override fun onSuccess(result: String?) {
                WDToastUtils.show(this@SelectRegularCustomersActivity, R.string.crm_select_regular_invite_send_success)
                if (!isFinishing) {
                    finish()
                }
            }

            override fun onFail(requestError: IRequestError?) {
                showToast(R.string.crm_select_regular_invite_send_failure)
            }

            override fun onFinished() {
                hideLoading()
            }
        })
    }

    /**
     * Asks the server to reset the invite-all right, shows a fixed success toast, and falls back
     * to the generic network message when the error text is empty.
     */
    private fun requestRehreshSendToAll() {
        showLoading()
        val params = HashMap<String, Any?>()
        params.put("door", "YOUR_DOOR_KEY")
        params.put("userId", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", ""))
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "huitouke.refreshRightInviteAll", "1.0", params, object : Callback.DefaultCommonCallback<String>() {
            override fun onSuccess(result: String?) {
                WDToastUtils.show(this@SelectRegularCustomersActivity, "重置成功")
            }

            override fun onFail(requestError: IRequestError?) {
                var msg: String? = if (requestError != null) requestError.errorMsg else null
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.crm_custom_search_net_error)
                }
                showToast(msg)
            }

            override fun onFinished() {
                hideLoading()
            }
        })
    }

    override fun onItemClick(index: Int, item: SelectRegularCustomerInfo.SelectRegularCustomer?): Boolean {
        // A null item is ignored.
        if (item == null) {
            return true
        }

       // Toggles both the row flag and membership of its buyerId, so the list and the row checks
       // change together.
       if (item.isSelect) {
           mSelectCustomerList.remove(item.buyerId)
           item.isSelect = false

        } else {
           mSelectCustomerList.add(item.buyerId)
           item.isSelect = true
        }
        // Redraws every row so the toggled check appears.
        mAdapter!!.notifyDataSetChanged()
        mSelectSendBtn?.isEnabled = mSelectCustomerList.size > 0
        mSendByImTextView?.text = getString(R.string.crm_select_regular_by_im_title_num, mSelectCustomerList.size)
        mSendByImTextViewTop?.text = getString(R.string.crm_select_regular_by_im_title_num, mSelectCustomerList.size)
        return true
    }

    /**
     * Swaps the in-list header tab and the pinned copy, so the select-all controls stay visible
     * while the list scrolls.
     */
    inner class TabVisibilityScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val tabLocation = IntArray(2)
            mTabContainerView!!.getLocationOnScreen(tabLocation)
            // INVISIBLE keeps the header tab's space in the list, so rows do not jump when the
            // pinned copy appears.
            if (tabLocation[1] < mTopDistance) {
                if (mTabContainerView!!.visibility == View.VISIBLE) {
                    mTabContainerView!!.visibility = View.INVISIBLE
                    mTabContainerTopView?.visibility = View.VISIBLE
                }
            } else {
                // Once the header tab is back at or below the recorded Y it is shown again and the
                // pinned copy is removed from layout.
                mTabContainerView!!.visibility = View.VISIBLE
                mTabContainerTopView?.visibility = View.GONE
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * Carries the tool's url beside icon and title; the url is opened by the share click listener.
     */
    inner class SelectCustomerShareItem(val url: String, icon: String, title: CharSequence) : ShareItem(icon, title)
}
