/*
 * Shows a paged list of the seller's WeChat groups and offers several ways to share into those
 * groups. The pagination base class drives loading through initUrlThor, constructParams and
 * constructCallBack, and the adapter receives the rows through addListData. The page-0 response
 * also carries share settings, kept in mShareUrls, which decide what the bottom bar buttons do.
 * Picking goods opens a page for result, and onActivityResult turns the picked item into a WeChat
 * mini-program share through sendShareInfo. A "refreshWxGroup" message renames one row in place,
 * and a one-time dialog, controlled by the "CRM_WX_GROUP_DIALOG" preference, prompts the first
 * goods share.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.fenvolin.android.lib.wdutils.WDDeviceUtils
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.lib.design.widget.dialog.BaseDialog
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmWXGroupData
import com.fenvolin.jalbelor.customer.model.CrmWXGroupListInfo
import com.fenvolin.jalbelor.customer.model.CrmWxGroupShareUrl
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.CrmWxGroupAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.share.api.IShareService
import com.fenvolin.jalbelor.share.model.ShareInfo
import com.qualator.framework.Framework
import com.qualator.framework.service.ILocalService
import kotterknife.bindView
import org.json.JSONObject

/**
 * The paginated base class is typed by the response (CrmWXGroupListInfo) and the row
 * (CrmWXGroupData), and the activity is also the adapter's row click listener.
 */
class CustomerWXManagerActivity : BaseCrmPaginationCompatActivity<CrmWXGroupListInfo, CrmWXGroupData>()
    , AbsAdapter.OnItemClickListener<CrmWXGroupData> {


    /**
     * Assigned only from a page-0 response, before handlePageData runs, so the page-0 branch of
     * addListData sees the fresh value; later pages keep the earlier one.
     */
    private lateinit var mShareUrls: CrmWxGroupShareUrl

    /**
     * Request code passed by doSendItemOption to the goods picker and matched again in
     * onActivityResult.
     */
    val REQUEST_FLAG = 102

    /**
     * Bound lazily by kotterknife, so it is non-null; the ButterKnife views below are nullable and
     * always reached with ?.
     */
    val mRecyclerView: RecyclerView by bindView(R.id.crm_wx_manager_recycler)

    /**
     * Created in initResourceRefs; every list method below uses it, so that setup must come before
     * any data arrives.
     */
    private lateinit var mAdapter: CrmWxGroupAdapter

    @JvmField
    @BindView(R.id.crm_wx_manager_refresh_layout)
    var mRefreshLayout: SwipeRefreshLayout? = null


    @JvmField
    @BindView(R.id.crm_wx_group_bottom_container)
    var mBottomView: View? = null

    @JvmField
    @BindView(R.id.crm_wx_group_bottom_share_name)
    var mShareItemView: TextView? = null

    @JvmField
    @BindView(R.id.crm_wx_group_bottom_group_coupon)
    var mGroupCouponView: TextView? = null

    @JvmField
    @BindView(R.id.crm_wx_group_bottom_send_wl)
    var mSendWlView: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setOriginalTitle(R.string.crm_wx_cell_title)


        // Loads page 0 as soon as the screen is created; the reply comes back through the callback
        // from constructCallBack.
        requestMainData(true, true, 0)

    }

    /**
     * Builds the list and the PageLoader; the activity is the loader's listener, and the swipe
     * layout is its refresh view.
     */
    override fun initResourceRefs(view: View) {

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = CrmWxGroupAdapter(this, CrmWxGroupAdapter.GroupViewHolderCreator())
        mAdapter .setOnItemClickListener(this)

        mRecyclerView.adapter = mAdapter

        mPageLoader = PageLoader.newBuilder(mRecyclerView as View)
            .setOnPageLoaderListener(this)
            .setRefreshView(mRefreshLayout)
            .build()

    }

    /**
     * Request parameters are a string map with a fixed page size, e.g. pageIndex 2 gives
     * {pageSize=20, page=2}. The unchecked cast means the caller must expect a map.
     */
    override fun <E : Any?> constructParams(pageIndex: Int): E {
        val map = HashMap<String, String>()

        map["pageSize"] = "20"
        map["page"] = pageIndex.toString()

        return map as E
    }

    override fun initUrlThor() {

        mUrlName = "sellerwxgroup.findSellerWxgroupList"
    }

    /**
     * The share settings are stored before handlePageData, because handing over page 0 reaches
     * addListData, which reads mShareUrls.
     */
    override fun handleMainSuccessResponse(customerWXGroupListInfo: CrmWXGroupListInfo, pageIndex: Int) {
        if (pageIndex == 0) {
            mShareUrls = customerWXGroupListInfo.shareUrls
        }
        handlePageData(customerWXGroupListInfo.data, pageIndex)
    }


    /**
     * Only the "refreshWxGroup" action is handled here, and it carries the id and new name of a
     * renamed group; other actions go only to the base class.
     */
    override fun handleMessage(intent: Intent?) {
        super.handleMessage(intent)
        if (intent != null) {
            val action = intent.getAction()
            val groupId = intent.getStringExtra("groupId")
            val groupName = intent.getStringExtra("groupName")
            if ("refreshWxGroup" == action) {
                notifyItem(groupId, groupName)
            }
        }

    }

    /**
     * 刷新列表
     *
     * @param groupId
     * @param groupName
     */
    private fun notifyItem(groupId: String, groupName: String) {

        // Linear search by groupId; the first match is renamed in place and redrawn. If nothing
        // matches, position stays 0 and the first row is redrawn unchanged.
        val itemDataList = mAdapter.dataSet ?: return

        val itemCount = itemDataList.size
        if (itemCount == 0) {
            return
        }

        var position = 0
        for (i in 0 until itemCount) {
            val itemData = itemDataList[i]
            if (itemData.groupId.equals(groupId)) {
                itemData.groupName = groupName
                position = i
                break
            }
        }

        mAdapter.notifyItemChanged(position)
    }

    /**
     * Both outcomes hide the loading indicator first, then pass on the pageIndex captured when the
     * request was built, so page-0 handling only applies to the first page.
     */
    override fun constructCallBack(pageIndex: Int): NetCallBack<CrmWXGroupListInfo> {
        return object : NetCallBack<CrmWXGroupListInfo>() {
            override fun onSuccess(t: CrmWXGroupListInfo) {
                hideLoading()
                handleMainSuccessResponse(t, pageIndex)
            }

            override fun onFail(iRequestError: IRequestError) {
                hideLoading()
                handleMainFailureResponse(iRequestError, pageIndex)
            }
        }
    }


    /**
     * Rows are appended and the whole list redrawn. Clearing before a reload is left to
     * clearViewList.
     */
    override fun addListData(list: ArrayList<CrmWXGroupData>, pageIndex: Int) {
        mAdapter.dataSet.addAll(list)
        mAdapter.notifyDataSetChanged()
        // Page 0 only: the prompt dialog and the bottom bar setup run once per fresh load, not on
        // each later page.
        if (pageIndex == 0) {//第一屏幕
            // Defaults to true, so the dialog shows on every first page until one of its two
            // buttons saves false.
            if (WDPreferenceUtils.loadBoolean(this, "CRM_WX_GROUP_DIALOG", true)) {

                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050687, null, null)
                showShareGoodsDialog()

            }
            // Each button is set up only when its share entry exists in the response; a missing
            // entry leaves that view as laid out.
            if (mShareUrls != null) {
                if (mShareUrls.shareItem != null) {
                    mShareItemView?.setText(R.string.crm_wx_group_share_goods)
                    sendItem(mShareItemView, true)
                }
                // The coupon button logs its share name and hands the share URL to the hybrid
                // bridge in this activity.
                if (mShareUrls.groupCopon != null) {
                    mGroupCouponView?.setText(mShareUrls.groupCopon.shareName)
                    mGroupCouponView?.setOnClickListener(object: View.OnClickListener{
                        override fun onClick(v: View?) {
                            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050684, null, null, mShareUrls.groupCopon.shareName)
                            WDBridgeUtil.handleBridgeUrl(mShareUrls.groupCopon.shareUrl, BridgePageHandler(this@CustomerWXManagerActivity))

                        }

                    })
                }
                // sendWl wins over redPackage; both use the same view, so at most one of them is
                // configured, with its own icon above the text.
                if (mShareUrls.sendWl != null) {
                    mSendWlView?.setText(mShareUrls.sendWl.shareName)
                    val drawable = this@CustomerWXManagerActivity.resources.getDrawable(R.drawable.crm_wx_group_send_wl)
                    mSendWlView?.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                    sendWl(mSendWlView , mShareUrls.sendWl, true);
                }else if (mShareUrls.redPackage != null) {
                    mSendWlView?.setText(mShareUrls.redPackage.shareName)
                    val drawable = this@CustomerWXManagerActivity.resources.getDrawable(R.drawable.crm_wx_send_score_icon)
                    mSendWlView?.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                    mSendWlView?.setOnClickListener(object: View.OnClickListener{
                        override fun onClick(v: View?) {
                            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050684, null, null, mShareUrls.redPackage.shareName)
                            WDBridgeUtil.handleBridgeUrl(mShareUrls.redPackage.shareUrl, BridgePageHandler(this@CustomerWXManagerActivity))
                        }

                    })
                }
            }

        }

    }

    /**
     * Empties the adapter so a refresh reloads from page 0 without duplicate rows.
     */
    override fun clearViewList() {
        mAdapter.dataSet.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Empty state: the bottom bar and list are hidden and the empty view is shown. Its button
     * starts the goods picker with isData false, so a different analytics event is logged than for
     * the bottom bar button.
     */
    override fun showDataIsNull() {
        mBottomView?.setVisibility(View.GONE)
        val emptyView = findViewById<View>(R.id.crm_wx_group_no_data)
        emptyView.setVisibility(View.VISIBLE)
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050686, null, null)
        mRecyclerView.setVisibility(View.GONE)
        emptyView.findViewById<View>(R.id.crm_wx_group_send_goods).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050688, null, null, getString(R.string.crm_wx_group_share_goods))

                doSendItemOption(false)
            }

        })
    }


    /**
     * 发商品
     */
    private fun sendItem(itemView: View?, isData: Boolean) {
        // isData only selects which analytics event doSendItemOption logs; the picker flow is the
        // same.
        itemView?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                doSendItemOption(isData)

            }
        })
    }

    /**
     * Opens the goods list in single-select mode with at most one pick; the choice returns to
     * onActivityResult under REQUEST_FLAG.
     */
    private fun doSendItemOption(isData: Boolean) {
        if (isData) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050684, null, null, getString(R.string.crm_wx_group_share_goods))

        } else {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050683, null, null, getString(R.string.crm_wx_group_share_goods))
        }
        // Both keys are read by the "CRMGoodsListPage" opened below.
        val bundle = Bundle()
        bundle.putInt("max_select", 1)
        bundle.putString("select_mode", "single")

        val service = Framework.service<ILocalService>("boostbus_service") as IBoostbusService
        service.openPageForResult(this, "CRMGoodsListPage", bundle, REQUEST_FLAG)


    }

    /**
     * 发微来
     */
    private fun sendWl(itemView: View?, sendWlInfo: CrmWxGroupShareUrl.SendWl, isData: Boolean) {
        // Clicking builds a share from the SendWl entry's title, description, picture and URL,
        // then sends it as a mini-program share using the entry's own id and path.
        itemView?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                if (isData) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050684, null, null, sendWlInfo.shareName)
                } else {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050683, null, null, sendWlInfo.shareName)
                }
                var shareInfo = ShareInfo.newBuilder("crm_wechat_group_sendWl")
                        .setTitle(sendWlInfo.title)
                        .setDesc(sendWlInfo.description)
                        .setImage(sendWlInfo.sendWlPic)
                        .setJumpUrl(sendWlInfo.shareUrl)

                sendShareInfo(shareInfo, sendWlInfo.smallProgId, sendWlInfo.path)

            }
        })
    }

    /**
     * A row click saves false for "CRM_WX_GROUP_PROMPT" and redraws row 0, logs the click, then
     * opens the group detail page with the row's groupId. It returns false.
     */
    override fun onItemClick(position: Int, data: CrmWXGroupData): Boolean {
        WDPreferenceUtils.saveBoolean(this, "CRM_WX_GROUP_PROMPT", false)
        mAdapter.notifyItemChanged(0)
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050677, null, null)

        val bundle = Bundle()
        bundle.putString("groupId", data.groupId)
        val service = Framework.service<ILocalService>("boostbus_service") as IBoostbusService
        service.openPage(this, "CRMWXGroupDetailPage", bundle)


        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker returns a JSON string in the "data" extra. Any failure here, such as a
        // missing extra or bad JSON, is logged and nothing is shared.
        if (requestCode == REQUEST_FLAG) {
            data?.let {
                val dataInfo = it.getStringExtra("data")

                try {
                    val jsonObject = JSONObject(dataInfo)
                    // opt and as? yield null for a missing key or a non-string value, for example a
                    // numeric itemID.
                    val itemUrl = jsonObject.opt("h5url") as? String
                    val itemId = jsonObject.opt("itemID") as? String
                    val itemName = jsonObject.opt("itemName") as? String
                    val coverPic = jsonObject.opt("img") as? String
                    val errorPic = jsonObject.opt("src_img") as? String

                    // The cover picture is used when non-empty; otherwise src_img is used, which
                    // may itself be null.
                    val shareInfo = ShareInfo.newBuilder("crm_wechat_group")
                    if (!TextUtils.isEmpty(coverPic)) {
                        shareInfo.setImage(coverPic)
                    } else {
                        shareInfo.setImage(errorPic)
                    }
                    shareInfo.setTitle(itemName)
                    shareInfo.setJumpUrl(itemUrl)
                    // The mini-program id comes from the shareItem entry; it stays empty when no
                    // shareItem was sent.
                    var userName = ""
                    if (mShareUrls != null) {
                        if (mShareUrls.shareItem != null) {
                            userName = mShareUrls.shareItem.smallProgId
                        }
                    }
                    // e.g. itemID "123" gives "/lib/item/dist/pages/index/index?itemId=123"; a
                    // missing itemID interpolates as the text "null".
                    var path = "/lib/item/dist/pages/index/index?itemId=$itemId"

                    sendShareInfo(shareInfo, userName, path)

                } catch (e: Exception) {
                    Log.e("CustomerWXManager", "share of picked goods failed", e)
                }

            }
        }
    }

    /**
     * Both callers end here. The builder gets the fixed "itemdetail" value and WeChat mini-program
     * mode, and the share service sends the built ShareInfo from this activity.
     */
    private fun sendShareInfo(shareInfo: ShareInfo.Builder, userName: String, path: String) {
        shareInfo.setIfr("itemdetail")
        var builder = shareInfo.expand().wechat()
        // The path already holds a query, so the fixed parameters are joined with "&"; e.g.
        // "...index?itemId=123" becomes "...index?itemId=123&" followed by the fixed suffix.
        var miniAppUrl = String.format("%s&%s", path, "wfr=weidianapp&business=dkek")
        var info = builder.toMiniAppMode(userName, miniAppUrl, true).build()
        (Framework.service<ILocalService>("share_service") as IShareService).share(this, info as ShareInfo)

    }

    /**
     * Built as an anonymous BaseDialog so its buttons can reach the activity's preferences and the
     * picker.
     */
    private fun showShareGoodsDialog() {
        val dialog = object : BaseDialog(this, R.style.CustomDialog) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.crm_share_goods_dlg_view)
                // Dialog width is 75% of the screen width, e.g. 1080 px gives 810 px; height wraps
                // the content.
                val width = (WDDeviceUtils.getScreenWidth(this@CustomerWXManagerActivity) * 0.75).toInt()
                window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

                // The share button must exist in the layout; the close area below is optional and
                // wired only if found.
                val sendGoodsBtn = findViewById<View>(R.id.to_share_goods_btn)!!
                sendGoodsBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Saving false before dismissing keeps addListData from showing the dialog
                        // again on later loads.
                        WDPreferenceUtils.saveBoolean(this@CustomerWXManagerActivity, "CRM_WX_GROUP_DIALOG", false)

                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050689, null, null, getString(R.string.crm_wx_group_share_goods))

                        // Starts the picker with isData true, so the same event as the bottom
                        // bar's share button is logged.
                        doSendItemOption(true)
                        dismiss()
                    }

                })

                val closeLayout = findViewById<View>(R.id.close_layout)
                closeLayout?.let {
                    it.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050689, null, null, "关闭弹层")

                            WDPreferenceUtils.saveBoolean(this@CustomerWXManagerActivity, "CRM_WX_GROUP_DIALOG", false)
                            dismiss()
                        }

                    })

                }

            }
        }
        // Back and outside taps cannot close it, so only the two buttons dismiss it and both save
        // the preference.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()


    }

    /**
     * Adds a help item that is always shown in the action bar. Clicking it logs an event and opens
     * the guide URL from app config in a web page.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val item = menu.add(R.string.crm_wx_help)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setOnMenuItemClickListener(object: MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050699, null, null)
                val url = AppConfigAgent.getConfigParams(Framework.appContext(),"h5","url","weixin_group_guide")
                // A missing or empty config value means the click only logs the event and opens
                // nothing.
                if(!TextUtils.isEmpty(url)) {
                    val bd = Bundle()
                    bd.putString("url", url)
                    WDWebPageHelper.openWebPage(this@CustomerWXManagerActivity, bd)
                }
                return false
            }

        })
        return super.onCreateOptionsMenu(menu)
    }
}
