/*
 * Shows one customer's detail page. The base single-page activity loads a summary using the API
 * name from initUrlThor and the map from constructParams, and handleMainSuccessResponse fills the
 * header card, VIP badge, warning banners, contact button and asset entry from the result. Below
 * the header, a ViewPager holds four fragments and sits under a sliding tab strip inside a
 * JudgeNestedScrollView; selecting a tab tells the scroll view which child list id takes over
 * scrolling. A bottom bar for IM, SMS and calls slides in and out, driven by the server's show_bar
 * flag, scroll deltas reported by the fragments, and tab changes. Messages from other pages reach
 * handleMessage and trigger reloads or a tag re-render, while star changes go through a separate
 * update request.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.fenvolin.android.lib.wdutils.WDAppUtils
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.design.widget.tab.TabSlidingLayout
import com.fenvolin.lib.im.IMChatManager
import com.fenvolin.lib.im.IMConstants
import com.fenvolin.lib.im.request.NetworkCallbackFactory
import com.fenvolin.lib.wdpermission.WDPermission
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmStarUpdateModel
import com.fenvolin.jalbelor.customer.model.CustomerItemInfoWrapper
import com.fenvolin.jalbelor.customer.model.CustomerTag
import com.fenvolin.jalbelor.customer.ui.ScrollListener
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmSinglePageActivity
import com.fenvolin.jalbelor.customer.ui.adapter.FragmentListPagerAdapter
import com.fenvolin.jalbelor.customer.ui.view.CrmInfoCardView
import com.fenvolin.jalbelor.customer.ui.view.JudgeNestedScrollView
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.customer.util.SimpleAnimatorListener
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.im.IMPageIntent
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework
import com.qualator.framework.service.ILocalService
import kotterknife.bindView

/**
 * @des 客户详情页
 */
class CustomerInfoActivity : BaseCrmSinglePageActivity<CustomerItemInfoWrapper>(), CrmInfoCardView.CardListener, IMPageIntent.IMPageIntentListener {

    /**
     * Lazily read from the "buyer_id" extra and null if it is absent. It is used as the request
     * key, for the IM uid lookup and in every bundle this page opens.
     */
    private val mBuyerId: String? by lazy {
        intent.getStringExtra("buyer_id")
    }
    /**
     * Lazily read from the "source" extra. It is forwarded to statistics logs and to the pages
     * opened from here.
     */
    private val mSource: String? by lazy {
        intent.getStringExtra("source")
    }

    /**
     *
     * int 1:显示打电话的bottom bar，
     */
    private var mShowBar = 0
    /**
     * 客户电话
     */
    private var mTelephone: String? = null

    /**
     * 底部按钮栏
     */
    private val mBottomBar: View by bindView(R.id.crm_info_call_container)
    /**
     * Shown and hidden together with the contact-customer button in handleMainSuccessResponse.
     */
    private val mCallCustomerDivider: View by bindView(R.id.crm_info_call_customer_divider)
    /**
     * ScrollView
     */
    private val mNestedScrollView: JudgeNestedScrollView by bindView(R.id.crm_info_nest_scrollView)
    /**
     * 嵌套 viewPager
     */
    private val mViewPager: ViewPager by bindView(R.id.crm_info_view_pager)
    /**
     * 嵌套 tab
     */
    private val mTabSlidingLayout: TabSlidingLayout by bindView(R.id.crm_single_item_slid_layout)
    /**
     * 头部view
     */
    private val mHeadView: View by bindView(R.id.crm_info_header_view)

    /**
     * tab 集合
     */
    private val mTabInfoList = ArrayList<TabInfo>()

    /**
     * 底部按钮没有显示的时候viewpager的paddingBottom
     */
    private var mPaddingBottom: Int = 0

    /**
     * 当前的填充的Tab索引
     */
    private var mCurTab: Int = 0

    /**
     * 显示和隐藏底部按钮动画
     */
    private var mBottomShowAnimate: ObjectAnimator? = null
    /**
     * Created once on the first hide and reused afterwards, while the show animator is rebuilt on
     * every showBottomBar call.
     */
    private var mBottomHideAnimate: ObjectAnimator? = null

    /**
     * Set when the summary's basic_info.isAuthApplet equals 1. It selects which of the two call
     * rows in the bottom bar is visible.
     */
    private var mIsAuthApplet: Boolean = false

    private var mWDPermission: WDPermission? = null

    /**
     * After super.onCreate, the IM uid lookup and the main summary request are started one after
     * the other and run independently of each other.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle(getString(R.string.crm_detail))
        val commonPopupView = WDCommonPopupViewManager.COMMON_POPUP_VIEW
        // Maps the popup id to this page's alias in the shared popup map, so
        // checkShowCommonPopupView(curPageAlias) on a successful load can match it.
        commonPopupView.put("WD_POPUP_VIEWID_10011", curPageAlias)
        mWDPermission = WDPermission(this)
        //获取imId
        getImId(mBuyerId)
        requestMainData(true, true)
    }

    /**
     * Builds the tab content: one scroll listener and one refresh listener are shared by all four
     * fragments, so each fragment drives the same bottom bar and reload.
     */
    override fun initResourceRefs(contentView: View) {

        val mCrmInfoCardView = findViewById<View>(R.id.crm_info_card_view) as CrmInfoCardView
        mCrmInfoCardView.setCRMCardListener(this)


        // Baseline bottom padding taken from the layout. It is restored whenever the bar hides or
        // the contact button is absent, and showBottomBar treats 0 as "not yet known".
        mPaddingBottom = mViewPager.paddingBottom

        // Toggles the bar only when the server asked for it (mShowBar == 1), with a dead zone of
        // 10 px. For example, dy = 15 hides the bar, dy = -12 shows it, and dy = 5 does nothing,
        // so small jitter does not flicker the bar.
        val listener = object : ScrollListener {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (mShowBar == 1) {
                    if (dy > 10) {
                        this@CustomerInfoActivity.hideBottomBar()
                    } else if (dy < -10) {
                        this@CustomerInfoActivity.showBottomBar()
                    }
                }
            }

            // Lets the outer JudgeNestedScrollView react when a child list scrolls, because nested
            // scrolling on the outer view is turned off below.
            override fun onChildScroll() {
                this@CustomerInfoActivity.mNestedScrollView.handleChildScroll()
            }
        }

        // A pull-to-refresh in any fragment reloads the summary, with both flags false, unlike the
        // (true, true) reloads used elsewhere.
        val refreshListener = object : RefreshListener {
            override fun onRefresh() {
                this@CustomerInfoActivity.requestMainData(false, false)
            }
        }

        // 浏览动态
        val mCrmScanDynamicFragment = CrmScanDynamicFragment()
        mCrmScanDynamicFragment.setListeners(listener, refreshListener)


        // 交易动态
        val mCrmTransactionDynamicFragment = CrmTransactionDynamicFragment()
        mCrmTransactionDynamicFragment.setListeners(listener, refreshListener)

        // 订单记录
        val crmOrderRecordFragment = CrmOrderRecordFragment()
        crmOrderRecordFragment.setListeners(listener, refreshListener)

        // 常购商品
        val mCrmOftenBuyGoodsFragment = CrmOftenBuyGoodsFragment()
        mCrmOftenBuyGoodsFragment.setListeners(listener, refreshListener)

        // The order of this list must match the order of mTabInfoList, because tab views and tab
        // selection index that list by pager position.
        val mFragmentList = ArrayList<Fragment>()
        mFragmentList.add(mCrmScanDynamicFragment)
        mFragmentList.add(mCrmTransactionDynamicFragment)
        mFragmentList.add(crmOrderRecordFragment)
        mFragmentList.add(mCrmOftenBuyGoodsFragment)
        mViewPager.adapter = FragmentListPagerAdapter(supportFragmentManager, mFragmentList)
        // The limit is larger than the four pages, so every fragment stays alive with its
        // listeners attached while the user switches tabs.
        mViewPager.offscreenPageLimit = 10

        mTabSlidingLayout.addOnTabSelectedListener(TabSelectionListener())
        mNestedScrollView.setSmoothScrollingEnabled(true)
        // Outer nested scrolling is off; coordination with the inner lists goes through
        // handleChildScroll and setNestChildViewId instead.
        mNestedScrollView.setNestedScrollingEnabled(false)


        initTabSlidingLayout()


        mNestedScrollView.setRefreshListener(object : JudgeNestedScrollView.OnRefreshListener {
        })

    }

    /**
     * 初始化 TabSlidingLayout
     */
    private fun initTabSlidingLayout() {
        // Each entry pairs a tab title with the RecyclerView id that the scroll view hands
        // scrolling to once the tab is selected.
        mTabInfoList.add(TabInfo("浏览动态", R.id.id_scan_dynamic_recycler_view))
        mTabInfoList.add(TabInfo("交易动态", R.id.id_scan_dynamic_recycler_view))
        mTabInfoList.add(TabInfo("订单记录", R.id.id_customer_order_recycler_view))
        mTabInfoList.add(TabInfo("常买的商品", R.id.id_often_buy_recycler_view))
        mTabSlidingLayout.setTabViewProvider(object : TabSlidingLayout.TabViewProvider {
            // position indexes mTabInfoList directly, so the list must be filled before
            // setupWithViewPager creates the tab views.
            override fun createTabView(inflater: LayoutInflater, container: ViewGroup, position: Int): View {
                val view = inflater.inflate(R.layout.crm_info_tab_layout, container, false)
                val tx = view.findViewById<View>(R.id.crm_info_tab_name) as TextView
                tx.text = mTabInfoList[position].tabTitle
                return view
            }
        })
        mTabSlidingLayout.setTabMode(0)

        mTabSlidingLayout.setupWithViewPager(mViewPager)

        // mCurTab still holds its initial 0 on first setup, so the first tab is shown.
        mViewPager.setCurrentItem(mCurTab, true)
    }

    /**
     * The base class uses this name and version to issue the main request whose result reaches
     * handleMainSuccessResponse.
     */
    override fun initUrlThor() {
        mUrlName = "customer.summary"
        mUrlVersion = "4.0"
    }

    /**
     * A null response changes nothing on screen. The summary-dependent parts run only when
     * customer_summary is present, while the banners, contact button and layout sizing below run
     * for any non-null response.
     */
    override fun handleMainSuccessResponse(data: CustomerItemInfoWrapper?) {
        if (data != null) {
            mulDialogManager.checkShowCommonPopupView(curPageAlias)
            if (data.customer_summary != null) {
                val mCrmInfoCardView = findViewById<View>(R.id.crm_info_card_view) as CrmInfoCardView
                mCrmInfoCardView.setCustomerInfoData(data.customer_summary)

                // Stored for sendMessage and markCall. It is null when basic_info is missing, and
                // both actions then show the "no telephone" toast.
                mTelephone = data.customer_summary.basic_info?.telephone
                val mVipGrade = data.customer_summary.vip_info
                // memberState is compared as the string "1". A missing vip_info or any other state
                // hides the grade row.
                if ("1" == mVipGrade?.memberState) {
                    val mcRvmGrade = findViewById<View>(R.id.crm_customer_vip_grade_layout) as LinearLayout
                    mcRvmGrade.visibility = View.VISIBLE

                    val mGradeString = data.customer_summary.vip_info.entrance_tag
                    val grade = findViewById<View>(R.id.crm_customer_vip_grade_content) as TextView
                    grade.text = mGradeString
                } else {
                    val mcRvmGrade = findViewById<View>(R.id.crm_customer_vip_grade_layout) as LinearLayout
                    mcRvmGrade.visibility = View.GONE
                }
                //vip等级是否可点    0为可点
                if (data.customer_summary.vip_info?.clickStatus==0){
                    // When openMemberStatus is 1, the click opens the member H5 URL; otherwise it
                    // opens the native "CRMVipGradePage" with buyerId and source. When clickStatus
                    // is not 0, no listener is set by this response, and one set by an earlier
                    // response stays attached.
                    if (data.customer_summary.vip_info.openMemberStatus == 1) {
                        (findViewById<View>(R.id.crm_customer_vip_grade_layout) as LinearLayout).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050533, mBuyerId, mSource)
                                CustomerUtils.openUrl(this@CustomerInfoActivity, data.customer_summary.vip_info.memberH5Url)
                            }
                        })
                    } else {
                        (findViewById<View>(R.id.crm_customer_vip_grade_layout) as LinearLayout).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050533, mBuyerId, mSource)
                                val bundle = Bundle()
                                bundle.putString("buyerId", mBuyerId)
                                bundle.putString("source", mSource)

                                val service = Framework.service<ILocalService>("boostbus_service") as IBoostbusService
                                service.openPage(this@CustomerInfoActivity, "CRMVipGradePage", bundle)
                            }
                        })
                    }
                }

                // Updated only when customer_summary is present; otherwise the show/hide decision
                // below uses the value from the previous response.
                mShowBar = data.customer_summary.show_bar
                mIsAuthApplet = data.customer_summary?.basic_info?.isAuthApplet == 1
                if (mIsAuthApplet) {
                    (findViewById<View>(R.id.crm_info_call_has_auth) as LinearLayout).visibility = View.VISIBLE
                    (findViewById<View>(R.id.crm_info_call_no_auth) as TextView).visibility = View.GONE
                } else {
                    (findViewById<View>(R.id.crm_info_call_has_auth) as LinearLayout).visibility = View.GONE
                    (findViewById<View>(R.id.crm_info_call_no_auth) as TextView).visibility = View.VISIBLE
                }
            }
            // Applies the server's choice on every load, going through the same animated paths
            // that scrolling uses.
            if (mShowBar == 1) {
                showBottomBar()
            } else {
                hideBottomBar()
            }

            // The forbid banner is visible only for a non-blank forbid_msg and is hidden
            // otherwise, so a reload clears a banner from an earlier response.
            if (data.forbid_msgs?.forbid_msg != null && !data.forbid_msgs!!.forbid_msg.isNullOrBlank()) {
                val prohibitMessage = findViewById<View>(R.id.crm_forbid_message) as TextView
                prohibitMessage.visibility = View.VISIBLE
                val text = findViewById<View>(R.id.crm_forbid_message) as TextView
                text.text = data.forbid_msgs!!.forbid_msg
            } else {
                val prohibitMessage = findViewById<View>(R.id.crm_forbid_message) as TextView
                prohibitMessage.visibility = View.GONE
            }

            // The risk banner shows its text and icon whenever fengkong_msg is non-blank.
            if (data.forbid_msgs?.fengkong_msg?.fengkong_msg != null && !data.forbid_msgs?.fengkong_msg?.fengkong_msg.isNullOrBlank()) {
                val prohibitMessage = findViewById<View>(R.id.crm_feng_kong_message) as RelativeLayout
                prohibitMessage.visibility = View.VISIBLE
                val text = findViewById<View>(R.id.crm_info_feng_kong_text) as TextView
                text.text = data.forbid_msgs!!.fengkong_msg!!.fengkong_msg
                val imageView = findViewById<View>(R.id.crm_info_feng_kong_icon) as ImageView
                CustomerUtils.loadImage(imageView, data.forbid_msgs!!.fengkong_msg!!.imgUrl, this)
                // A click handler is attached only when forward_url is non-blank and WDBridgeUtil
                // recognises it as a bridge URL; the URL is then handled in-app through
                // BridgePageHandler.
                if (data.forbid_msgs?.fengkong_msg?.forward_url != null && !data.forbid_msgs?.fengkong_msg?.forward_url.isNullOrBlank() && WDBridgeUtil.isBridgeUrl(data.forbid_msgs!!.fengkong_msg!!.forward_url)) {
                    prohibitMessage.setOnClickListener {
                        WDBridgeUtil.handleBridgeUrl(data.forbid_msgs!!.fengkong_msg!!.forward_url, BridgePageHandler(this@CustomerInfoActivity))
                    }
                }
            } else {
                val fengKongMessage = findViewById<View>(R.id.crm_feng_kong_message) as RelativeLayout
                fengKongMessage.visibility = View.GONE
            }

            //是否展示联系客户按钮
            if (data.contactBuyer == 1) {
                // The bottom padding grows by crm_size_50 so the button does not cover the pager
                // content. For example, if that dimension resolves to 150 px and mPaddingBottom is
                // 0, the padding becomes 150.
                val mButton = findViewById<View>(R.id.crm_info_call_customer) as TextView
                mButton.visibility = View.VISIBLE
                mCallCustomerDivider.visibility = View.VISIBLE
                val button = findViewById<View>(R.id.crm_info_call_customer) as TextView
                button.setOnClickListener {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100242, null, null)
                    jumpIm(mBuyerId)
                }
                mViewPager.setPadding(mViewPager.paddingLeft, mViewPager.paddingTop, mViewPager.paddingRight, context.resources.getDimensionPixelOffset(R.dimen.crm_size_50) + mPaddingBottom)
                // Exposure log sent each time the contact button is shown.
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100241, null, null)
            } else {
                val sendIm = findViewById<View>(R.id.crm_info_call_customer) as TextView
                sendIm.visibility = View.GONE
                mCallCustomerDivider.visibility = View.GONE
                // Restores the baseline padding captured in initResourceRefs.
                mViewPager.setPadding(mViewPager.paddingLeft, mViewPager.paddingTop, mViewPager.paddingRight, mPaddingBottom)
            }

            // Waits for layout so the heights read here are real. The listener removes itself
            // first, so it runs once per response. The pager is sized to the page height minus the
            // tab strip; for example 1800 - 120 gives a 1680 px pager that fills the space under
            // the pinned tabs.
            mHeadView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mHeadView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    mNestedScrollView.setMyScrollHeight(mHeadView.height)

                    val mDynamicInfoParams = mViewPager.layoutParams
                    val mDynamicInfoListHeight = pageLayout.height - findViewById<TabSlidingLayout>(R.id.crm_single_item_slid_layout).height
                    mDynamicInfoParams.height = mDynamicInfoListHeight
                    mViewPager.layoutParams = mDynamicInfoParams
                }
            })

            // The assets entry needs showStatus == 1. Its click opens forwardUrl, which is read
            // from the response captured at the time of that load.
            if (data.customer_assert != null && data.customer_assert?.showStatus == 1) {
                (findViewById<View>(R.id.crm_customer_assets_layout) as LinearLayout).visibility = View.VISIBLE
                (findViewById<View>(R.id.crm_customer_assets_title) as TextView).text = data.customer_assert?.title
                (findViewById<View>(R.id.crm_customer_assets_layout) as LinearLayout).setOnClickListener { CustomerUtils.openUrl(this@CustomerInfoActivity, data.customer_assert?.forwardUrl) }
            } else {
                (findViewById<View>(R.id.crm_customer_assets_layout) as LinearLayout).visibility = View.GONE
            }

            (findViewById<View>(R.id.crm_data_all) as TextView).setOnClickListener {
                // buyerAllTrdData is opened as a URL; the listener is replaced on every successful
                // load.
                CustomerUtils.openUrl(this@CustomerInfoActivity, data.buyerAllTrdData)
            }
        }
    }

    /**
     * The unchecked cast returns the map as whatever type the base class requests. The fixed
     * values are page size "10" and read_time "-1".
     */
    override fun <E : Any?> constructParams(): E {
        val mRequestParams = HashMap<String, String?>(4)
        mRequestParams["buyer_id"] = mBuyerId
        mRequestParams["page_size"] = "10"
        mRequestParams["read_time"] = "-1"
        return mRequestParams as E
    }

    /**
     * The last log argument labels which bottom-bar action was tapped; this one and the contact
     * button both open the IM chat.
     */
    @OnClick(R.id.crm_info_send_im)
    fun sendIm(view: View) {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, mBuyerId, mSource, "发消息")
        jumpIm(mBuyerId)
    }


    /**
     * Logged with its label, then delegated to the SMS flow, which checks device support and the
     * stored telephone.
     */
    @OnClick(R.id.crm_info_send_message)
    fun sendMessage(view: View) {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, mBuyerId, mSource, "发短信")
        sendMessage()
    }

    /**
     * Logged with its label, then delegated to markCall, which opens the dialer.
     */
    @OnClick(R.id.crm_info_send_telephone)
    fun sendTelephone(view: View) {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050638, mBuyerId, mSource, "打电话")
        markCall()
    }

    /**
     * IM_mid stays 0 until the asynchronous exchangeUid call succeeds, so a tap before that, or
     * after a failed lookup, sends uid 0 to the coupon page.
     */
    @OnClick(R.id.crm_info_send_coupon)
    fun sendCoupon(view: View) {
        val bundle = Bundle()
        bundle.putString("buyer_id", mBuyerId)
        bundle.putString("source", "客户详情页")
        bundle.putLong("uid", IM_mid)
        val service = Framework.service<ILocalService>("boostbus_service") as IBoostbusService
        service.openPage(this, "CRMExclusiveCoupon", bundle)
    }

    /**
     * im,客户id
     */
    private var IM_mid: Long = 0


    /**
     * 获取IM的id
     *
     * @param mBuyerId
     */
    private fun getImId(mBuyerId: String?) {
        // An empty or null buyer id skips the lookup, and IM_mid keeps its current value.
        if (!TextUtils.isEmpty(mBuyerId)) {
            IMChatManager.getInstance().exchangeUid(mBuyerId, IMConstants.LoginUserType.USER_TYPE_BUYERS, object : NetworkCallbackFactory.AbsRespLongCallback() {
                override fun onSuccess(data: Long?) {
                    super.onSuccess(data)
                    IM_mid = data!!
                }

                override fun onError(errorCode: Int, errMessage: String?) {
                    super.onError(errorCode, errMessage)
                }
            })
        }
    }

    /**
     * 跳转im聊天界面
     *
     * @param mBuyerId
     */
    private fun jumpIm(mBuyerId: String?) {
        // Opens the IM chat page for this buyer with chat type 0. FLAG_ACTIVITY_CLEAR_TOP reuses
        // an existing chat activity in the task instead of stacking a new one.
        IMPageIntent.imPage(this, "CRMIMChatPage")
                .setBuyersID(mBuyerId)
                .setIMPageIntentListener(this)
                .toPageIntent()
                .putExtra("key_chat_type", 0)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .open()
    }

    /**
     * The checks are independent rather than else-if, so one intent carrying several markers can
     * trigger several reloads.
     */
    override fun handleMessage(intent: Intent?) {
        if (intent == null) return
        // "refreshVip" is accepted both as the "source" extra and as the action, and either one
        // reloads the page.
        if ("refreshVip" == intent.getStringExtra("source")) {
            requestMainData(true, true)
        }
        if ("refreshVip" == intent.action) {
            //VIP刷新信息
            requestMainData(true, true)
        }
        if ("refreshTags" == intent.action) {
            //标签刷新信息
            val tags = intent.getSerializableExtra("tags") as ArrayList<CustomerTag>
            val mCrmInfoCardView = findViewById<View>(R.id.crm_info_card_view) as CrmInfoCardView
            mCrmInfoCardView.renderTags(tags)
        }
        if (intent.getBooleanExtra("editCustomerSuccess", false)) {
            //客户编辑成功,刷新页面
            requestMainData(true, true)
        }
        if (intent.getBooleanExtra("editCustomerNote", false)) {
            //刷新页面头部备注
            requestMainData(true, true)
        }
        if (intent.getBooleanExtra("forbid", false)) {
            //禁言成功,刷新当前页面
            requestMainData(true, true)
        }
    }

    /**
     * Runs the same startup sequence as onCreate, with a loading indicator that the onFailed and
     * onSuccessful callbacks hide.
     */
    override fun onCrmReload() {
        super.onCrmReload()
        showLoading()
        //获取imId
        getImId(mBuyerId)
        requestMainData(true, true)
    }

    /**
     * Opens the tag editor; the edited tags come back through handleMessage with the "refreshTags"
     * action.
     */
    override fun onTagClick() {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050581, null, null)
        val args = Bundle()
        args.putString("customerID", mBuyerId)
        args.putString("source", mSource)
        val service = Framework.service<ILocalService>("boostbus_service") as IBoostbusService
        service.openPage(this, "CRMEditTagPage", args)

    }

    /**
     * Opens the info editor; saving elsewhere is expected to send "editCustomerSuccess" back to
     * handleMessage, which reloads the page.
     */
    override fun onCardClick() {
        val bundle = Bundle()
        bundle.putString("buyer_id", mBuyerId)
        bundle.putString("source", mSource)
        val service = Framework.service<ILocalService>("boostbus_service") as IBoostbusService
        service.openPage(this, "CRMEditInfoPage", bundle)
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050507, mBuyerId, mSource)
    }

    /**
     * The card's star state is changed only after the server confirms, inside
     * requestStartStatusCommit.
     */
    override fun onStarClick(starStatus: Int) {
        requestStartStatusCommit(starStatus)
    }

    /**
     * Opens the card's VIP level URL with empty strings for the last two arguments.
     */
    override fun onVipLevelClick(vipLevelUrl: String?) {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050637, mBuyerId, mSource)
        CustomerUtils.openBuyerUrl(this@CustomerInfoActivity, vipLevelUrl, "", "")
    }


    /**
     * Animates the bar back to translationY 0 from wherever it currently is, so a half-hidden bar
     * slides back from its current position.
     */
    private fun showBottomBar() {
        // While the baseline padding is still 0, a layout listener waits until the bar has a
        // positive measured height, stores that height in mPaddingBottom and applies the bar
        // height plus that value as pager padding. It stays registered until the height is
        // positive.
        if (mPaddingBottom == 0) {
            mBottomBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mPaddingBottom = mBottomBar.height
                    if (mPaddingBottom > 0) {
                        mViewPager.setPadding(mViewPager.paddingLeft, mViewPager.paddingTop, mViewPager.paddingRight, mBottomBar.height + mPaddingBottom)
                        mBottomBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }

        // Returns when the bar is already visible and not hiding, so the show animation only
        // starts from the hidden or hiding state.
        if (mNestedScrollView == null || mBottomBar == null || (mBottomBar.visibility == View.VISIBLE && mBottomHideAnimate?.isRunning != true)) return
        // Stops a running hide, so the new show starts from the bar's current translationY.
        if (mBottomHideAnimate != null && mBottomHideAnimate!!.isRunning) {
            mBottomHideAnimate?.cancel()
        }
        // Takes 400 ms, against 300 ms for the hide. Padding is added only when the animation
        // ends, so content is not covered while the bar slides in.
        mBottomShowAnimate = ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.translationY, 0f)
        mBottomShowAnimate?.setDuration(400)
        mBottomShowAnimate?.addListener(object : SimpleAnimatorListener {
            override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                mViewPager.setPadding(mViewPager.paddingLeft, mViewPager.paddingTop, mViewPager.paddingRight, mBottomBar.height + mPaddingBottom)
            }

            // The bar is made visible at the start, because hideBottomBar leaves it INVISIBLE.
            override fun onAnimationStart(animation: Animator?) {
                mBottomBar.visibility = View.VISIBLE
            }
        })

        // A freshly created animator is not running, so this start always happens.
        if (mBottomShowAnimate?.isRunning == false) {
            mBottomShowAnimate?.start()
        }
    }

    /**
     * Returns early when the bar is already INVISIBLE, so repeated upward scrolls do not restart
     * the animation.
     */
    private fun hideBottomBar() {
        if (mNestedScrollView == null || mBottomBar == null || mBottomBar.visibility == View.INVISIBLE) return
        if (mBottomShowAnimate != null && mBottomShowAnimate!!.isRunning) {
            mBottomShowAnimate?.cancel()
        }
        if (mBottomHideAnimate == null) {
            // Start and end values are fixed when the animator is first built: the translationY at
            // that moment and the bar height at that moment. Later hides replay the same range.
            mBottomHideAnimate = ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.translationY, mBottomBar.height.toFloat())
            mBottomHideAnimate?.setDuration(300)
        }
        // Clears earlier listeners before adding new ones, so repeated calls on the reused
        // animator do not stack callbacks.
        mBottomHideAnimate?.removeAllListeners()
        mBottomHideAnimate?.addListener(object : SimpleAnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                // Padding drops to the baseline as soon as the slide-out begins, so the content
                // expands into the space the bar is leaving.
                mViewPager.setPadding(mViewPager.paddingLeft, mViewPager.paddingTop, mViewPager.paddingRight, mPaddingBottom)
            }

            override fun onAnimationEnd(animation: Animator?) {
                // INVISIBLE keeps the bar's layout slot and is the state that both guard checks
                // test.
                mBottomBar.visibility = View.INVISIBLE
            }
        })

        if (mBottomHideAnimate?.isRunning == false) {
            mBottomHideAnimate?.start()
        }
    }

    /**
     * 发短信
     */
    private fun sendMessage() {
        // Device support is checked before the number, so a device without SMS shows the
        // capability toast even when no number exists.
        if (!WDAppUtils.canSendSms(Framework.appContext())) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_sms)
            return
        }
        if (mTelephone.isNullOrBlank()) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_info_no_telephone)
            return
        }
        try {
            // The trim drops control characters and spaces at both ends. ACTION_SENDTO with a
            // smsto: URI opens an SMS composer addressed to the number.
            val uri = Uri.parse("smsto:" + mTelephone?.trim { it <= ' ' })
            val it = Intent(Intent.ACTION_SENDTO, uri)
            startActivity(it)
        } catch (e: Exception) {
            e.printStackTrace()
            WDBusinessUtils.dealWithException(e)
            WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_sms)
        }
    }

    /**
     * 打电话
     */
    private fun markCall() {
        // Same order as sendMessage: the telephony capability first, then the stored number.
        if (!WDAppUtils.canTel(Framework.appContext())) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_tel)
            return
        }
        if (mTelephone.isNullOrBlank()) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_info_no_telephone)
            return
        }
        try {
            // ACTION_VIEW on a tel: URI opens the dialer with the number filled in and does not
            // place the call, so the CALL_PHONE permission is not required.
            val uri = Uri.parse("tel:" + mTelephone?.trim { it <= ' ' })
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Tags the intent with this app's package name through Browser.EXTRA_APPLICATION_ID.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, Framework.appContext().packageName)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            WDBusinessUtils.dealWithException(e)
            WDToastUtils.show(Framework.appContext(), R.string.crm_warn_equipment_cannot_tel)
        }
    }


    /**
     * 请求服务端修改用户星标状态
     */
    private fun requestStartStatusCommit(starStatus: Int) {
        // A blocking loading indicator is shown until the callback runs. Any starStatus other than
        // 1 is sent as "2" (unstar).
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050580, null, null)
        showLoading("", true, false)
        val mRequestParams = HashMap<String, String?>(4)
        mRequestParams["buyer_id"] = mBuyerId
        //1：设置星标，2：取消星标
        mRequestParams["star_status"] = if (starStatus == 1) "1" else "2"
        // Uses the "wdcrm" namespace and version 1.0, separately from the summary request made by
        // the base class.
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customer.star.update", "1.0", mRequestParams,
                object : Callback.DefaultCommonCallback<CrmStarUpdateModel>() {

                    override fun onSuccess(data: CrmStarUpdateModel?) {
                        hideLoading()
                        // Only a "success" result flips the card's star; any other result just
                        // hides the loading indicator without a message.
                        if ("success" == data?.result) {
                            val crmInfoCardView = findViewById<View>(R.id.crm_info_card_view) as CrmInfoCardView
                            crmInfoCardView.toggleStar()
                            (Framework.service<ILocalService>("boostbus_service") as IBoostbusService)
                                    .sendMessageToPage(arrayOf("CRMMainPage", "CRMStarCustomersPage"), Intent().putExtra("editCustomerSuccess", true))
                            CustomerUtils.logEvent(this.javaClass, "messageType", "star", "editCustomerSuccess", "true", "CRMMainPage", "send", "CRMStarCustomersPage", "send")
                        }
                    }

                    override fun onFail(error: IRequestError?) {
                        CustomerUtils.logEventForClass(this.javaClass, "errorMessage", error!!.description, "url", "customer.star.update")
                        hideLoading()
                        // Falls back to a generic network error string when the error has no
                        // description.
                        showToast(if (null == error.description) getString(R.string.crm_custom_search_net_error) else error.description
                        )
                    }
                }
        )
    }

    /**
     * Intentionally empty: nothing needs preparing before the page opens.
     */
    override fun onPrepareOpen() {

    }

    /**
     * Intentionally empty: the loading indicator is shown by the callers instead.
     */
    override fun onLoading(cpage: Int) {

    }

    /**
     * Hides the loading indicator and shows the server message, or a generic network-failure toast
     * when the message is empty.
     */
    override fun onFailed(cpage: Int, code: Int, e: String?) {
        hideLoading()
        if (TextUtils.isEmpty(e)) {
            showToast(R.string.crm_error_net_fail)
        } else {
            showToast(e)
        }
    }

    /**
     * Hides the indicator shown by onCrmReload or requestStartStatusCommit.
     */
    override fun onSuccessful(cpage: Int) {
        hideLoading()
    }

    /**
     * Adds one action-bar item, always shown, that opens the forbid-settings page for this buyer;
     * the click listener consumes the event by returning true.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Add a menu item
        val saveMenuItem = menu!!.add("")
        saveMenuItem.setTitle(R.string.crm_com_setting)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        // Add the settings action to the menu item
        saveMenuItem.setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener { menuItem ->
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050627, mBuyerId, mSource)
            val bundle = Bundle().apply {
                putString("buyerId", mBuyerId)
            }
            val service = Framework.service<ILocalService>("boostbus_service") as IBoostbusService
            service.openPage(this@CustomerInfoActivity, "CRMForbidSettingPage", bundle)
            true
        })

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Holds a tab title and the id of the child RecyclerView that should receive scrolling while
     * that tab is selected.
     */
    inner class TabInfo(val tabTitle: String, val nestChildId: Int)

    /**
     * Keeps the tab strip, the scroll view's target child and the bottom bar in step with the
     * selected tab. Selection records the index and recolours the title. When the server enabled
     * the bar, it also brings back a bar that an earlier scroll had hidden.
     */
    inner class TabSelectionListener : TabSlidingLayout.OnTabSelectedListener {

        override fun onTabSelected(v: View, pos: Int) {//改变tab
            // Recorded so that a later call to initTabSlidingLayout would restore this tab.
            mCurTab = pos
            //这里对应子list的id
            mNestedScrollView.setNestChildViewId(mTabInfoList[pos].nestChildId)

            (v.findViewById<View>(R.id.crm_info_tab_name) as TextView).setTextColor(resources.getColor(R.color.crm_color_C60A1E))
            if (mShowBar == 1) {
                showBottomBar()
            }
        }

        //所选中tab不再选中
        override fun onTabUnselected(v: View, pos: Int) {

            (v.findViewById<View>(R.id.crm_info_tab_name) as TextView).setTextColor(resources.getColor(R.color.crm_color_222222))
        }

        //重复选中tab
        override fun onTabReselected(v: View, pos: Int) {
        }

    }

}
