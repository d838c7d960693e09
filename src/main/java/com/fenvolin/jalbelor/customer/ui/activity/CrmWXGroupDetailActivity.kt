/*
 * Shows one chat group's detail screen: a header with the group's avatar, name, member text and
 * trade totals, a paged and sortable member list, and bottom buttons that share goods, open a
 * group coupon link and either resend logistics or send red packets. onCreate reads the group id
 * and starts two separate requests. requestHeadPage fills the header and wires the bottom buttons
 * from the returned share URLs. The base pagination class builds each member-list page from
 * constructParams and constructCallBack, and feeds the results back through the list hooks
 * overridden here. The sort tabs exist twice, once inside the list header and once pinned above
 * the list; StickyTabScrollListener shows one copy at a time, changeTabStatusBySort paints the
 * sort state from mCurrentSort and mFlagSort onto both, and renaming goes through a dialog, a
 * server update and an intent to the groups list page.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.lib.design.widget.dialog.EditTextAlertDialog
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmWXGroupDetailInfo
import com.fenvolin.jalbelor.customer.model.CrmWXGroupMember
import com.fenvolin.jalbelor.customer.model.CrmWXGroupMemberListInfo
import com.fenvolin.jalbelor.customer.model.CrmWxGroupShareUrl
import com.fenvolin.jalbelor.customer.model.ShareGoods
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.CrmWxGroupDetailAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.customer.ui.view.CrmWxGroupAvatarView
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.customer.util.MaxLengthInputFilter
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.share.api.IShareService
import com.fenvolin.jalbelor.share.model.ShareInfo
import com.qualator.framework.Framework

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

/**
 * Serves as its own click listener for both copies of the sort tabs and as the member list's item
 * click listener. The two generic arguments are the response type of one list page and the type of
 * one row.
 */
class CrmWXGroupDetailActivity : BaseCrmPaginationCompatActivity<CrmWXGroupMemberListInfo, CrmWXGroupMember>(), View.OnClickListener, AbsAdapter.OnItemClickListener<CrmWXGroupMember> {
    private lateinit var mRefreshLayout: SwipeRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: CrmWxGroupDetailAdapter
    private lateinit var mHeadViewHolder: AttachmentViewHolder
    private lateinit var mFootViewHolder: AttachmentViewHolder
    private lateinit var mTabContainerHeader: View
    private lateinit var mDivider: View
    private lateinit var mTabContainerTopView: View

    private lateinit var mTabLastTimeTop: TextView
    private lateinit var mTabBuyCountTop: TextView
    private lateinit var mTabTotalTradeTop: TextView

    private lateinit var mTabLastTimeInHeader: TextView
    private lateinit var mTabBuyCountInHeader: TextView
    private lateinit var mTabTotalTradeInHeader: TextView

    /**
     * Set by a tab tap just before the loader refresh and cleared by onRefresh after one use, so a
     * tab-triggered refresh reloads only the list and leaves the header alone.
     */
    private var mIsOnlyListRefresh: Boolean = false
    /**
     * Read once from the launching intent. If the extra is missing it stays null and is sent as a
     * null groupId in every request.
     */
    private var mGroupId: String? = null

    //微信群名称
    private lateinit var mWXGroupNameView: TextView
    //微信描述信息
    private lateinit var mWXGroupDescView: TextView
    //总交易额
    private lateinit var mTotalIncomeView: TextView
    //总交易单数
    private lateinit var mTotalOrderView: TextView
    //微信群图标
    private lateinit var mWXGroupLogo: CrmWxGroupAvatarView

    /**
     * Both are assigned only inside the global layout listener that inserts the first-use prompt.
     * They stay null when the prompt was never shown, so the name-click handler uses their
     * non-null state as the sign that a prompt is on screen.
     */
    private var mCrmDetailContainer: FrameLayout? = null
    private var mPromptView: View? = null

    private lateinit var mSendWlView: TextView
    private lateinit var mGroupCouponView: TextView
    private lateinit var mShareItemView: TextView

    /**
     * The last known group name. It is filled by the header request, replaced after a successful
     * rename, and shown as the screen title while the pinned tabs are visible.
     */
    private var mWxGroupTitle: String? = null
    /**
     * Screen y of the pinned tab row, taken after each successful list page. While scrolling, the
     * header's tab row is compared against it; until the first success it is 0.
     */
    private var mTopDistance: Int = 0

    /**
     * The share configuration from the latest header response. Some click handlers read it when
     * tapped, so they use the newest values rather than the ones in force when the button was
     * wired.
     */
    private var mShareUrls: CrmWxGroupShareUrl? = null

    /**
     * The three values are sent as orderById; onClick compares against them to decide whether a
     * tap selects a new sort field or flips the direction of the current one.
     */
    val SORT_BY_TIME = "0" //按购买时间
    val SORT_BY_COUNT = "1" //按购买次数
    val SORT_BY_amount = "2" //按采购额
    private var mCurrentSort = SORT_BY_TIME //默认是购买时间排序
    private var mFlagSort: Boolean = false //true 为升序, false 为降序

    /**
     * Request code for the goods picker opened by the share-goods button; onActivityResult acts
     * only on results that carry this code.
     */
    val REQUEST_FLAG = 101

    /**
     * The title starts empty and is set to the group name only when the pinned tabs appear. The
     * header and first list page are requested at the same time, and neither waits for the other.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("")
        mGroupId = intent.getStringExtra("groupId")
        requestHeadPage()
        requestMainData(true, true, 0)
    }

    /**
     * Called by the base class to bind views. It registers this activity as the page loader's
     * listener, which supplies onRefresh and onReload, and wires the pinned tab copy. The header
     * and footer holders are built at the end, before any list response can use them.
     */
    override fun initResourceRefs(view: View) {
        val activity: CrmWXGroupDetailActivity = this@CrmWXGroupDetailActivity
        mShareItemView = findViewById(R.id.crm_wx_group_bottom_share_name)
        mGroupCouponView = findViewById(R.id.crm_wx_group_bottom_group_coupon)
        mSendWlView = findViewById(R.id.crm_wx_group_bottom_send_wl)
        mRefreshLayout = findViewById(R.id.crm_wx_detail_refresh_layout)
        mRecyclerView = findViewById(R.id.crm_wx_detail_recycler)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.addOnScrollListener(StickyTabScrollListener())
        mAdapter = CrmWxGroupDetailAdapter(activity, CrmWxGroupDetailAdapter.DetailViewHolderCreator())
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter

        mPageLoader = PageLoader.newBuilder(mRecyclerView)
                .setOnPageLoaderListener(this)
                .setRefreshView(mRefreshLayout)
                .build()
        mTabContainerTopView = findViewById(R.id.crm_wx_group_tab_top)
        mTabLastTimeTop = mTabContainerTopView.findViewById(R.id.crm_wx_group_tab_last_time)
        mTabLastTimeTop.setOnClickListener(this@CrmWXGroupDetailActivity)
        mTabBuyCountTop = mTabContainerTopView.findViewById(R.id.crm_wx_group_tab_buy_count)
        mTabBuyCountTop.setOnClickListener(this@CrmWXGroupDetailActivity)
        mTabTotalTradeTop = mTabContainerTopView.findViewById(R.id.crm_wx_group_tab_total_trade)
        mTabTotalTradeTop.setOnClickListener(this@CrmWXGroupDetailActivity)

        val inflater: LayoutInflater = LayoutInflater.from(activity)
        initHeaderView(inflater)
        initFooterView(inflater)
    }

    /**
     * Builds the list header but does not attach it; clearViewList adds it to the adapter on the
     * first clear. The header's tab copy uses the same ids as the pinned copy, so one onClick
     * branch serves both.
     */
    override fun initHeaderView(layoutInflater: LayoutInflater) {
        val headView: ViewGroup = layoutInflater.inflate(R.layout.crm_wx_group_detail_header, null) as ViewGroup
        mTotalIncomeView = headView.findViewById(R.id.crm_wx_group_trade_amount)
        mTotalOrderView = headView.findViewById(R.id.crm_wx_group_order_num)
        mWXGroupLogo = headView.findViewById(R.id.crm_wx_group_item_avatar)
        mWXGroupNameView = headView.findViewById(R.id.crm_wx_group_name)
        // Tapping the name opens the rename dialog. If the first-use prompt is on screen, the tap
        // also removes it, saves the preference so it never comes back, and redraws the name with
        // the edit icon alone, dropping the arrow.
        mWXGroupNameView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val context: CrmWXGroupDetailActivity = this@CrmWXGroupDetailActivity
                this@CrmWXGroupDetailActivity.createGroupNameDialog()
                if (mCrmDetailContainer != null && mPromptView != null) {
                    WDPreferenceUtils.saveBoolean(context, "CRM_WX_DETAIL_PROMPT", false)
                    mCrmDetailContainer?.removeView(mPromptView)
                    val drawable: Drawable? = resources.getDrawable(R.drawable.crm_wx_group_title_edit)
                    mWXGroupNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                }
            }
        })
        mWXGroupDescView = headView.findViewById(R.id.crm_wx_group_desc)
        mTabBuyCountInHeader = headView.findViewById(R.id.crm_wx_group_tab_buy_count)
        mTabBuyCountInHeader.setOnClickListener(this@CrmWXGroupDetailActivity)
        mTabLastTimeInHeader = headView.findViewById(R.id.crm_wx_group_tab_last_time)
        mTabLastTimeInHeader.setOnClickListener(this@CrmWXGroupDetailActivity)
        mTabTotalTradeInHeader = headView.findViewById(R.id.crm_wx_group_tab_total_trade)
        mTabTotalTradeInHeader.setOnClickListener(this@CrmWXGroupDetailActivity)
        mDivider = headView.findViewById(R.id.crm_wx_group_tab_divider)
        mTabContainerHeader = headView.findViewById(R.id.crm_wx_group_tab_in_header)
        mHeadViewHolder = AttachmentViewHolder(this@CrmWXGroupDetailActivity, headView)

        // The preference defaults to true, so the prompt shows on every visit until it is
        // dismissed once, either by its ignore button or by tapping the name.
        if (WDPreferenceUtils.loadBoolean(this@CrmWXGroupDetailActivity, "CRM_WX_DETAIL_PROMPT", true)) {
            constructPromptView(headView, layoutInflater)
        }

    }

    /**
     * The footer is the empty-state view. showDataIsNull attaches it and addListData removes it.
     */
    override fun initFooterView(layoutInflater: LayoutInflater) {
        val footView: View = layoutInflater.inflate(R.layout.crm_wx_group_detail_footer, null)
        mFootViewHolder = AttachmentViewHolder(this@CrmWXGroupDetailActivity, footView)
    }

    /**
     * Puts the edit icon to the right of the name and an arrow below it, then waits for a real
     * layout before placing the prompt. The prompt is positioned from on-screen coordinates, which
     * are only valid once the views are measured and placed.
     */
    private fun constructPromptView(headView: View, layoutInflater: LayoutInflater) {
        val arrowDrawable: Drawable = resources.getDrawable(R.drawable.crm_prompt_arrow_down)
        val drawable: Drawable = resources.getDrawable(R.drawable.crm_wx_group_title_edit)
        arrowDrawable.setBounds(0, 0, arrowDrawable.intrinsicWidth, arrowDrawable.intrinsicHeight)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        mWXGroupNameView.setCompoundDrawables(null, null, drawable, arrowDrawable)
        mWXGroupNameView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val titlePosition: IntArray = IntArray(2)
                val containerPosition: IntArray = IntArray(2)
                mCrmDetailContainer = headView.findViewById(R.id.crm_wx_detail_container)
                mWXGroupNameView.getLocationOnScreen(titlePosition)
                mCrmDetailContainer!!.getLocationOnScreen(containerPosition)
                // Coordinates of 0 are taken to mean the views are not laid out yet. The listener
                // stays registered and tries again on the next layout pass.
                if (titlePosition[1] == 0 && containerPosition[0] == 0) {
                    return
                }
                // Removed before the prompt is added, so later layout passes cannot insert a
                // second prompt.
                mWXGroupNameView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Places the prompt just under the name, relative to the container. Example: title
                // top at y 300, container top at y 200 and a title height of 40 give a top margin
                // of 140.
                val calculateTopMargin = titlePosition[1] - containerPosition[1] + mWXGroupNameView.height
                val posX = resources.getDimensionPixelSize(R.dimen.crm_size_15)
                mPromptView = layoutInflater.inflate(R.layout.crm_prompt_view, null)
                val titleView = mPromptView!!.findViewById<TextView>(R.id.crm_wx_detail_prompt)
                titleView.setText(R.string.crm_wx_detail_prompt)
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.leftMargin = posX
                layoutParams.rightMargin = posX
                layoutParams.topMargin = calculateTopMargin
                mCrmDetailContainer?.addView(mPromptView, layoutParams)

                // Ignoring the prompt saves the same preference as tapping the name and keeps the
                // edit icon but drops the arrow. The drawable used here is the one captured
                // earlier in constructPromptView.
                val igonreView = mPromptView?.findViewById<View>(R.id.regular_say_ignore)
                igonreView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        WDPreferenceUtils.saveBoolean(this@CrmWXGroupDetailActivity, "CRM_WX_DETAIL_PROMPT", false)
                        mCrmDetailContainer?.removeView(mPromptView)
                        mWXGroupNameView.setCompoundDrawables(null, null, drawable, null)
                    }
                })
            }
        })
    }


    /**
     * Builds one list page request from the current sort state. Example: default state, page 0
     * gives orderById "0", pageSize "20", page "0", sortFlag "1". sortFlag is "0" only when
     * mFlagSort is true, which its field comment marks as ascending.
     */
    override fun <E : Any?> constructParams(pageIndex: Int): E {
        val params = HashMap<String, String?>(8)
        params.put("orderById", mCurrentSort)
        params.put("pageSize", "20")
        params.put("page", pageIndex.toString())
        params.put("groupId", mGroupId)
        params.put("sortFlag", if (mFlagSort) "0" else "1")
        return params as E
    }

    /**
     * Names the remote method the base class calls for each member page. Failure logs also report
     * it.
     */
    override fun initUrlThor() {
        mUrlName = "sellerwxgroupmember.findSellerWxgroupmemberList"
    }

    /**
     * The pinned tab row's screen y is captured after each page, even while the row is invisible,
     * because a hidden view still reports its position.
     */
    override fun handleMainSuccessResponse(data: CrmWXGroupMemberListInfo, pageIndex: Int) {
        handlePageData(data.list, pageIndex)
        val position: IntArray = IntArray(2)
        mTabContainerTopView.getLocationOnScreen(position)
        mTopDistance = position[1]
    }

    /**
     * A non-empty page after an empty state restores the header tabs and divider and takes the
     * empty footer back out. Rows are appended, so the base class must clear the list before page
     * 0 to avoid duplicates.
     */
    override fun addListData(list: ArrayList<CrmWXGroupMember>, pageIndex: Int) {
        if (mTabContainerHeader.visibility == View.GONE) {
            mTabContainerHeader.visibility = View.VISIBLE
            mDivider.visibility = View.VISIBLE
            //显示Adapter的FootViewHolder去除
            if (mFootViewHolder != null
                    && mAdapter.attachment.footerCount > 0) {
                mAdapter.attachment.removeFooter(mFootViewHolder)
            }
        }
        mAdapter.dataSet.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The header is added only when none is attached yet, so repeated clears do not stack copies
     * of it. Rows are dropped but the header stays.
     */
    override fun clearViewList() {
        if (mAdapter.attachment.headerCount < 1)
            mAdapter.attachment.addHeader(mHeadViewHolder)
        mAdapter.dataSet.clear()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The tab row's GONE state doubles as a marker that the footer is attached. Because of this
     * guard, a second empty result does not add the footer twice.
     */
    override fun showDataIsNull() {
        //如果没有数据，给Adapter添加FootViewHolder，并隐藏头部的Tab
        if (mTabContainerHeader.visibility != View.GONE) {
            mTabContainerHeader.visibility = View.GONE
            mDivider.visibility = View.GONE
            mAdapter.attachment.addFooter(mFootViewHolder)
        }
    }

    /**
     * A failure on the first page resets the loader, empties the list and shows the empty state. A
     * failure on a later page only updates the loader and keeps the rows already shown. In both
     * cases the server description is shown, or a generic network message when it is empty.
     */
    override fun handleMainFailureResponse(e: IRequestError, pageIndex: Int) {
        CustomerUtils.logEventForClassAlt(this@CrmWXGroupDetailActivity.javaClass, "errorMessage", e.errorMsg, "url", mUrlName)
        var message = e.description
        hideLoading()
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.crm_custom_search_net_error)
        }
        if (pageIndex == 0) {
            if (mPageLoader != null && mPageLoader!!.isRefreshing(1)) {
                mPageLoader?.setRefreshing(0)
            }
            mPageLoader?.setLoading(0)
            clearViewList()
            showDataIsNull()
        } else {
            mPageLoader?.setLoading(-1)
        }

        showToast(message)
    }

    /**
     * Builds a fresh callback for each page request. It captures pageIndex, so a late response is
     * still handled as the page it was asked for.
     */
    override fun constructCallBack(pageIndex: Int): NetCallBack<CrmWXGroupMemberListInfo> {
        return object : NetCallBack<CrmWXGroupMemberListInfo>() {
            override fun onSuccess(response: CrmWXGroupMemberListInfo) {
                hideLoading()
                handleMainSuccessResponse(response, pageIndex)
            }

            override fun onFail(e: IRequestError) {
                hideLoading()
                handleMainFailureResponse(e, pageIndex)
            }

        }
    }

    /**
     * Loads the header summary and share configuration. It runs on create, on reload and on
     * pull-to-refresh, but not on a refresh triggered by a tab tap.
     */
    private fun requestHeadPage() {
        val params = HashMap<String, String?>(4)
        params.put("groupId", mGroupId)
        params.put("pageSize", "20")
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "sellerwxgroup.findOneSellerWxgroup", "1.0", params, object : Callback.DefaultCommonCallback<CrmWXGroupDetailInfo>() {
            override fun onSuccess(result: CrmWXGroupDetailInfo) {
                hideLoading()
                mShareUrls = result.shareUrls

                val list = result.data?.imgs
                mWXGroupLogo.setData(list)

                mWxGroupTitle = result.data?.groupName
                //群名字
                mWXGroupNameView.setText(mWxGroupTitle)
                //成员数
                mWXGroupDescView.setText(result.data?.numStr)
                //成交总额
                mTotalIncomeView.setText(result.data?.tradeTotalPrice)
                //订单总数
                mTotalOrderView.setText(result.data?.tradeTotalNum)

                // Each helper returns early on null, so a button whose config is missing keeps its
                // layout defaults and has no click handler.
                shareItem(result.shareUrls?.shareItem)
                groupCoupon(result.shareUrls?.groupCopon)
                // Logistics and red packets share the same bottom view, so logistics wins when
                // both are present. Each response rewrites that view's text, icon and listener.
                if (result.shareUrls?.sendWl != null) {
                    sendWl(result.shareUrls?.sendWl)
                } else if (result.shareUrls?.redPackage != null) {
                    sendRedPackets(result.shareUrls?.redPackage)
                }
            }

            override fun onFail(requestError: IRequestError) {
                hideLoading()
                var message = requestError.description
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.crm_custom_search_net_error)
                }
                // A header failure shows the error screen and resets the loader's refreshing
                // state, but does not touch the member list.
                showError(message)
                mPageLoader?.setRefreshing(0)
            }
        })
    }


    /**
     * 发红包
     */
    private fun sendRedPackets(redPackage: CrmWxGroupShareUrl.RedPackage?) {
        if (redPackage == null) {
            return
        }
        mSendWlView.text = redPackage.shareName
        val drawable: Drawable? = resources.getDrawable(R.drawable.crm_wx_send_score_icon)
        mSendWlView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        mSendWlView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050685, null, null, redPackage.shareName)
                // The URL is read from mShareUrls at tap time, so a newer header response changes
                // where the button leads.
                val shareUrl = mShareUrls?.redPackage?.shareUrl

                WDBridgeUtil.handleBridgeUrl(shareUrl, BridgePageHandler(this@CrmWXGroupDetailActivity))
            }
        })
    }

    /**
     * 分享商品
     */
    private fun shareItem(shareItem: CrmWxGroupShareUrl.ShareItem?) {
        if (shareItem == null) {
            return
        }
        mShareItemView.setText(R.string.crm_wx_group_share_goods)
        mShareItemView.setOnClickListener(object : View.OnClickListener {
            // Opens the goods picker in single-select mode and waits for its result under
            // REQUEST_FLAG. The pick is shared from onActivityResult.
            override fun onClick(v: View?) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050685, null, null, getString(R.string.crm_wx_group_share_goods))
                val bundle = Bundle()
                bundle.putInt("max_select", 1)
                bundle.putString("select_mode", "single")
                val boostService: IBoostbusService = Framework.service("boostbus_service") as IBoostbusService
                boostService.openPageForResult(this@CrmWXGroupDetailActivity, "CRMGoodsListPage", bundle, REQUEST_FLAG)
            }
        })
    }

    /**
     * 拉群优惠券
     */
    private fun groupCoupon(groupCouponInfo: CrmWxGroupShareUrl.GroupCopon?) {
        if (groupCouponInfo == null) {
            return
        }
        mGroupCouponView.text = groupCouponInfo.shareName
        mGroupCouponView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050685, null, null, groupCouponInfo.shareName)
                WDBridgeUtil.handleBridgeUrl(groupCouponInfo.shareUrl, BridgePageHandler(this@CrmWXGroupDetailActivity))
            }
        })

    }

    /**
     * 微信群 补发物流
     */
    private fun sendWl(sendWlInfo: CrmWxGroupShareUrl.SendWl?) {
        if (sendWlInfo == null) {
            return
        }
        mSendWlView.text = sendWlInfo.shareName
        val drawable: Drawable? = resources.getDrawable(R.drawable.crm_wx_group_send_wl)
        mSendWlView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        // Builds the share card from the captured logistics config and passes its own mini-program
        // id and path to sendShareInfo.
        mSendWlView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050685, null, null, sendWlInfo.shareName)
                val shareBuilder: ShareInfo.Builder = ShareInfo.newBuilder("crm_wechat_detail_sendWl")
                        .setTitle(sendWlInfo.title)
                        .setDesc(sendWlInfo.description)
                        .setImage(sendWlInfo.sendWlPic)
                        .setJumpUrl(sendWlInfo.shareUrl)
                sendShareInfo(shareBuilder, sendWlInfo.smallProgId, sendWlInfo.path)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the goods picker result is handled. Any resultCode is accepted as long as data is
        // present.
        if (requestCode == REQUEST_FLAG && data != null) {
            val shareGoodsStr = data.getStringExtra("data")
            try {
                // A null or malformed string throws, and the catch then swallows the error, so
                // nothing is shared. A missing key or a value that is not a string becomes null
                // through opt and as?.
                val jsonObject = JSONObject(shareGoodsStr)
                val shareGoods = ShareGoods()
                shareGoods.h5Url = jsonObject.opt("h5url") as? String
                shareGoods.itemId = jsonObject.opt("itemID") as? String
                shareGoods.itemName = jsonObject.opt("itemName") as? String
                shareGoods.imgUrl = jsonObject.opt("img") as? String
                shareGoods.src_img = jsonObject.opt("src_img") as? String
                val shareBuidler = ShareInfo.newBuilder("crm_wechat_detail")
                // The card image uses "img" when it is non-empty and falls back to "src_img"
                // otherwise.
                if (!TextUtils.isEmpty(shareGoods.imgUrl)) {
                    shareBuidler.setImage(shareGoods.imgUrl)
                } else {
                    shareBuidler.setImage(shareGoods.src_img)
                }
                shareBuidler.setTitle(shareGoods.itemName)
                shareBuidler.setJumpUrl(shareGoods.h5Url)
                // The mini-program id comes from the latest header response. The path points at
                // the item page for the picked itemId.
                val smallProgId = mShareUrls?.shareItem?.smallProgId
                val path = "/lib/item/dist/pages/index/index?itemId=" + shareGoods.itemId
                sendShareInfo(shareBuidler, smallProgId, path)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Every share sent from this screen passes through here. It marks the source as an item
     * detail, adds the fixed wfr and business parameters to the path, and switches the card to
     * mini-program mode. Example: "…/index?itemId=42" becomes
     * "…/index?itemId=42&wfr=…&business=…", so callers must pass a path that already holds a
     * query.
     */
    private fun sendShareInfo(shareBuidler: ShareInfo.Builder, miniProgId: String?, path: String) {
        shareBuidler.setIfr("itemdetail")
        val miniUrl = String.format("%s&%s", path, "wfr=weidianapp&business=dkek")
        val miniShareInfo = shareBuidler.expand().wechat().toMiniAppMode(miniProgId, miniUrl, true).build()
        val shareService: IShareService = Framework.service("share_service") as IShareService
        shareService.share(this@CrmWXGroupDetailActivity, miniShareInfo)
    }

    override fun onClick(v: View) {
        // Tab taps are ignored while any load is running, so the sort state cannot change under a
        // page request that is still pending.
        if (isLoading() || mPageLoader?.isLoading(2) == true) {
            return
        }
        //切换tab时，请求的都是第一页
        var moduleChoice = ""
        when (v.id) {
            R.id.crm_wx_group_tab_total_trade -> {
                // Tapping the active sort tab flips its direction, while tapping another tab
                // selects that field, sorted descending. Example: time descending, then a tap on
                // time gives ascending, then a tap on count gives count descending.
                if (mCurrentSort == SORT_BY_amount) {
                    //和上次排序方式一致，那么就切换，升序和降序
                    mFlagSort = !mFlagSort
                } else {
                    mCurrentSort = SORT_BY_amount
                    mFlagSort = false
                }
                moduleChoice = getString(R.string.crm_wx_group_tab_purchasing_price)
            }
            R.id.crm_wx_group_tab_last_time -> {
                if (mCurrentSort == SORT_BY_TIME) {
                    mFlagSort = !mFlagSort
                } else {
                    mCurrentSort = SORT_BY_TIME
                    mFlagSort = false
                }
                moduleChoice = getString(R.string.crm_wx_group_tab_purchase_time)
            }
            R.id.crm_wx_group_tab_buy_count -> {
                if (mCurrentSort == SORT_BY_COUNT) {
                    mFlagSort = !mFlagSort
                } else {
                    mCurrentSort = SORT_BY_COUNT
                    mFlagSort = false
                }
                moduleChoice = getString(R.string.crm_wx_group_tab_purchases)
            }
        }

        // The log records the direction as a Chinese label, descending unless mFlagSort is true.
        var order = "降序"
        if (mFlagSort) {
            order = "升序"
        }
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050678, null, null, moduleChoice, order)

        // Scrolls back to the top, repaints both tab copies, then asks the loader for a list-only
        // refresh, since any new sort always starts again from the first page.
        mRecyclerView.smoothScrollToPosition(0)
        changeTabStatusBySort()
        mIsOnlyListRefresh = true
        mPageLoader?.doRefresh(false, true)
    }

    /**
     * The same drawables and color are shared by both tab copies, so the pinned row and the header
     * row always show the same state.
     */
    private fun changeTabStatusBySort() {
        val selectedColor: Int = resources.getColor(R.color.wd_font_color_red)
        val drawableBg: Drawable = resources.getDrawable(R.drawable.crm_all_customers_bg_tab)
        val drawableDown: Drawable = resources.getDrawable(R.drawable.crm_all_customers_bg_tab_down)
        val drawableUp: Drawable = resources.getDrawable(R.drawable.crm_all_customers_bg_tab_up)
        changeTopTabStatusBySort(drawableBg, drawableDown, drawableUp, selectedColor)
        changeHeaderTabStatusBySort(drawableBg, drawableDown, drawableUp, selectedColor)
    }

    /**
     * The selected tab gets the highlight color, the background on the left and an up or down
     * arrow on the right. The other two go back to the plain state. An mCurrentSort value matching
     * none of the constants leaves every tab unchanged.
     */
    private fun changeTopTabStatusBySort(drawableBg: Drawable, drawableDown: Drawable, drawableUp: Drawable, selectedColor: Int) {
        if (mCurrentSort.equals(SORT_BY_amount)) {
            mTabTotalTradeTop.setTextColor(selectedColor)
            if (mFlagSort) {
                mTabTotalTradeTop.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableUp, null)
            } else {
                mTabTotalTradeTop.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableDown, null)
            }
            resetTab(mTabLastTimeTop, drawableBg)
            resetTab(mTabBuyCountTop, drawableBg)
        } else if (mCurrentSort.equals(SORT_BY_TIME)) {
            mTabLastTimeTop.setTextColor(selectedColor)
            if (mFlagSort) {
                mTabLastTimeTop.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableUp, null)
            } else {
                mTabLastTimeTop.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableDown, null)
            }
            resetTab(mTabTotalTradeTop, drawableBg)
            resetTab(mTabBuyCountTop, drawableBg)
        } else if (mCurrentSort == SORT_BY_COUNT) {
            mTabBuyCountTop.setTextColor(selectedColor)
            if (mFlagSort) {
                mTabBuyCountTop.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableUp, null)
            } else {
                mTabBuyCountTop.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableDown, null)
            }
            resetTab(mTabTotalTradeTop, drawableBg)
            resetTab(mTabLastTimeTop, drawableBg)
        }
    }

    /**
     * Mirrors changeTopTabStatusBySort for the copy inside the list header.
     */
    private fun changeHeaderTabStatusBySort(drawableBg: Drawable, drawableDown: Drawable, drawableUp: Drawable, selectedColor: Int) {
        if (mCurrentSort == SORT_BY_amount) {
            mTabTotalTradeInHeader.setTextColor(selectedColor)
            if (mFlagSort) {
                mTabTotalTradeInHeader.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableUp, null)
            } else {
                mTabTotalTradeInHeader.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableDown, null)
            }
            resetTab(mTabLastTimeInHeader, drawableBg)
            resetTab(mTabBuyCountInHeader, drawableBg)
        } else if (mCurrentSort == SORT_BY_TIME) {
            mTabLastTimeInHeader.setTextColor(selectedColor)
            if (mFlagSort) {
                mTabLastTimeInHeader.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableUp, null)
            } else {
                mTabLastTimeInHeader.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableDown, null)
            }
            resetTab(mTabTotalTradeInHeader, drawableBg)
            resetTab(mTabBuyCountInHeader, drawableBg)
        } else if (mCurrentSort == SORT_BY_COUNT) {
            mTabBuyCountInHeader.setTextColor(selectedColor)
            if (mFlagSort) {
                mTabBuyCountInHeader.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableUp, null)
            } else {
                mTabBuyCountInHeader.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableDown, null)
            }
            resetTab(mTabTotalTradeInHeader, drawableBg)
            resetTab(mTabLastTimeInHeader, drawableBg)
        }
    }

    /**
     * Puts the background drawable on both sides in place of an arrow, with 10 px of padding, and
     * applies the unselected text color.
     */
    private fun resetTab(textView: TextView, drawableBg: Drawable) {
        textView.setTextColor(resources.getColor(R.color.wd_font_color_black87))
        textView.compoundDrawablePadding = 10
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableBg, null, drawableBg, null)
    }

    /**
     * Pull-to-refresh reloads both header and list. A refresh that follows a tab tap reloads only
     * the list, and the flag is cleared afterwards either way, so the next pull refreshes both
     * again. While a load is running the call returns at once and the flag stays set.
     */
    override fun onRefresh() {
        if (isLoading()) {
            return
        }
        //如果不是仅切换Tab刷新列表数据，那么，刷新列表的同时也刷新页面头部数据
        if (!mIsOnlyListRefresh) {
            requestHeadPage()
            requestMainData(false, false, 0)
        } else {
            requestMainData(true, false, 0)
        }
        mIsOnlyListRefresh = false
    }

    /**
     * Reloads the header and the first list page with the same arguments as onCreate.
     */
    override fun onReload() {
        requestHeadPage()
        requestMainData(true, true, 0)
    }


    /**
     * Opens the customer detail page for the tapped member's buyer id and returns false.
     */
    override fun onItemClick(position: Int, item: CrmWXGroupMember): Boolean {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050679, null, null)
        val bundle = Bundle()
        bundle.putString("buyer_id", item.buyerId)
        bundle.putString("source", getString(R.string.crm_list_title_normal))
        val boostService: IBoostbusService = Framework.service("boostbus_service") as IBoostbusService
        boostService.openPage(this@CrmWXGroupDetailActivity, "CRMDetailInfoPage", bundle)
        return false
    }

    /**
     * On success the local title and header text are updated. The screen title changes only while
     * the pinned tabs are showing, since otherwise it is kept empty. An intent with the new name
     * is sent to the groups list page so it can update its entry. A failure only shows a toast.
     */
    private fun requestCommitWxTitle(groupName: String) {
        val params = HashMap<String, String?>(4)
        params.put("groupId", mGroupId)
        params.put("groupName", groupName)
        ApiExecManager.getInstance().asyncThorRequest(
                "wdcrm",
                "sellerwxgroup.updateGroupName",
                "1.0",
                params,
                object : Callback.DefaultCommonCallback<String>() {
                    override fun onSuccess(result: String?) {
                        mWxGroupTitle = groupName
                        mWXGroupNameView.setText(groupName)
                        if (mTabContainerTopView != null && mTabContainerTopView.visibility == View.VISIBLE) {
                            setTitle(groupName)
                        }

                        val intent: Intent = Intent("refreshWxGroup")
                        intent.putExtra("groupId", mGroupId)
                        intent.putExtra("groupName", groupName)
                        CustomerUtils.sendIntentToPage(intent, "CRMMyWXGroupsPage")
                    }

                    override fun onFail(requestError: IRequestError?) {
                        var message = requestError?.description
                        if (TextUtils.isEmpty(message)) {
                            message = getString(R.string.crm_custom_search_net_error)
                        }
                        showToast(message)
                    }
                }
        )
    }

    private fun createGroupNameDialog() {
        // A one-element array so the dialog's listeners can read and replace the current text. A
        // null title becomes an empty string, which the later non-null reads rely on.
        val titleHolder: Array<String?> = arrayOf(mWxGroupTitle)
        if (TextUtils.isEmpty(titleHolder[0])) {
            titleHolder[0] = ""
        }
        val builder: EditTextAlertDialog.Builder = EditTextAlertDialog.Builder(this@CrmWXGroupDetailActivity)
        builder.setTitle(R.string.crm_wx_group_edit_group_title)
        builder.setText(titleHolder[0])
        builder.setHint(R.string.crm_create_label_name_dialog_hint)
        builder.setNegativeButton(R.string.crm_com_cancel, null)
                .setPositiveButton(R.string.crm_com_confirm, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        val context: CrmWXGroupDetailActivity = this@CrmWXGroupDetailActivity
                        // The dialog stays open on empty input and closes only after the rename
                        // request has been sent; it does not wait for the server's answer.
                        if (TextUtils.isEmpty(titleHolder[0])) {
                            WDToastUtils.show(context, R.string.crm_wx_group_please_input_title)
                        } else {
                            requestCommitWxTitle(titleHolder[0]!!)
                            dialog?.dismiss()
                        }
                    }

                }, false)
                .setOnEditTextCreatedListener(object : EditTextAlertDialog.Builder.OnEditTextCreatedListener {
                    override fun onEditTextCreated(dialog: Dialog?, text: EditText?) {
                        val context: CrmWXGroupDetailActivity = this@CrmWXGroupDetailActivity
                        text!!.selectAll()
                        text.setSelection(titleHolder[0]!!.length)
                        // Limits input to 15 characters; the filter shows the given message when
                        // the limit is exceeded.
                        text.filters = arrayOf<InputFilter>(MaxLengthInputFilter(context, 15, R.string.crm_wx_group_out_of_text_length))
                        text.addTextChangedListener(object : TextWatcher {
                            // Stores the trimmed text without changing what the field shows.
                            // Example: "  ab " moves firstIndex to 2 and finalIndex to 3 and
                            // stores "ab"; all blanks or an empty field store "", which the
                            // confirm button rejects. If the text is never edited, the original
                            // title is kept untrimmed.
                            override fun afterTextChanged(s: Editable) {
                                var firstBlank: Boolean = false
                                var lastBlank: Boolean = false
                                var firstIndex: Int = 0
                                var finalIndex: Int = s.toString().length - 1
                                // trims leading and trailing characters up to and including the space character
                                while (firstIndex <= finalIndex) {
                                    firstBlank = s.toString().get(if (lastBlank) finalIndex else firstIndex).toInt() <= 32
                                    if (!lastBlank) {
                                        if (firstBlank) {
                                            firstIndex++
                                        } else {
                                            lastBlank = true
                                        }
                                    } else {
                                        if (firstBlank) {
                                            finalIndex--
                                        } else {
                                            break
                                        }
                                    }
                                }
                                val temp: CharSequence = s.toString().subSequence(firstIndex, finalIndex + 1)
                                titleHolder[0] = temp.toString()
                            }

                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            }

                        })
                    }
                })
        builder.show()
    }

    /**
     * The header tab row counts as scrolled away once its screen y reaches mTopDistance. Then it
     * turns INVISIBLE, which keeps its space so the list does not jump, and the pinned copy with
     * the group title takes its place. Scrolling back reverses the swap.
     */
    inner class StickyTabScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // While the list is empty the header tabs are GONE; skipping here stops the pinned
            // copy from appearing over the empty state.
            if (mTabContainerHeader.visibility == View.GONE) {
                return
            }
            val position: IntArray = IntArray(2)
            mTabContainerHeader.getLocationOnScreen(position)
            if (position[1] <= mTopDistance) {
                mTabContainerHeader.visibility = View.INVISIBLE
                mTabContainerTopView.visibility = View.VISIBLE
                this@CrmWXGroupDetailActivity.setTitle(mWxGroupTitle)
            } else {
                mTabContainerHeader.visibility = View.VISIBLE
                mTabContainerTopView.visibility = View.INVISIBLE
                this@CrmWXGroupDetailActivity.setTitle("")
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }
}
