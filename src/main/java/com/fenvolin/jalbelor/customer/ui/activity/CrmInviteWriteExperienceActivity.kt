/*
 * Shows the users tied to one item, page by page, and lets the merchant pick some of them and send
 * an invite, or invite every user after a rights check. onCreate reads the item id and starts the
 * first request. The base class then uses constructParams and constructCallBack, and each response
 * goes through handleMainSuccessResponse, which hands the rows to the overridden list hooks
 * (addListData, clearViewList, updateUIBeforeRefresh, showDataIsNull). The chosen buyer ids live
 * in mSelectCustomerList and are kept in step with each row's isSelect flag. The header's tab row
 * has a pinned copy at the top of the screen, and a scroll listener switches between the two.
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
import com.fenvolin.jalbelor.customer.model.CrmInviteWriteExperienceInfo
import com.fenvolin.jalbelor.customer.model.CrmInviteWriteRightInfo
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.CrmInviteWriteExperienceAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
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
 * 邀请客户写评价
 */
class CrmInviteWriteExperienceActivity : BaseCrmPaginationCompatActivity<CrmInviteWriteExperienceInfo, CrmInviteWriteExperienceInfo.UserInfo>(), AbsAdapter.OnItemClickListener<CrmInviteWriteExperienceInfo.UserInfo>{

    /**
     * These two views are bound lazily through kotterknife, while the other views use ButterKnife
     * fields that are nullable and are only used through safe calls.
     */
    val mRecyclerView: RecyclerView by bindView(R.id.recycler_view)
    val mRefreshLayout: SwipeRefreshLayout by bindView(R.id.refresh_layout)
    /**
     * This is the pinned copy of the header's tab row. Its screen y is stored in mTopDistance
     * after each response.
     */
    @BindView(R.id.crm_invite_write_header_top)
    @JvmField
    var mTabContainerTopView: android.view.View? = null

    /**
     * Set in onCreate before the first request. Every list, check and send request puts it under
     * "itemId".
     */
    private lateinit var mItemId: String
    private lateinit var mTabContainerView: View
    /**
     * Starts at 0, so before the first response the header tab counts as scrolled past only when
     * its y goes below zero.
     */
    private var mTopDistance: Int = 0
    /**
     * Set when the select-all link is tapped. It is cleared when the rights check fails or when
     * either dialog's button is pressed, so a second check can't start while one is pending or a
     * dialog is open.
     */
    private var mIsChecking = false

    /**
     * updateSelectAll writes the same text to this pinned view and to the header's mSelectAllBtn.
     */
    @BindView(R.id.crm_invite_write_select_all)
    @JvmField
    var mSelectAllBtnTop: TextView? = null

    private var mSelectAllBtn: TextView? = null
    @BindView(R.id.crm_invite_write_send)
    @JvmField
    var mSelectSendBtn: TextView? = null

    /**
     * This header label and the pinned mSendByImTextViewTop both show the selected count.
     */
    private var mSendByImTextView:TextView? = null
    @BindView(R.id.crm_invite_write_by_im)
    @JvmField
    var mSendByImTextViewTop: TextView? = null

    private lateinit var mAdapter: CrmInviteWriteExperienceAdapter

    private var mFooterViewHolder: AttachmentViewHolder? = null
    private lateinit var mHeadViewHolder: AttachmentViewHolder

    private lateinit var mShareLayout:ShareLayout
    /**
     * The share tools list last shown. initShareLayout compares against it and skips the rebuild
     * when nothing changed.
     */
    private var mShareList: java.util.ArrayList<CrmInviteWriteExperienceInfo.ShareItem>? = null

    /**
     * Buyer ids the user has selected. It outlives paging, so rows loaded later are marked again
     * in addListData. updateUIBeforeRefresh clears it.
     */
    private val mSelectCustomerList = ArrayList<String>()


    override fun initResourceRefs(root: View) {
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        mRecyclerView.addOnScrollListener(TabVisibilityScrollListener())

        mAdapter = CrmInviteWriteExperienceAdapter(this, CrmInviteWriteExperienceAdapter.RegularCustomerItemViewHolderCreator())
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
        /** 下拉刷新上拉加载初始化  */
        mPageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefreshLayout)
                .setOnPageLoaderListener(this)
                .build()

        // "0" means send only to the ids in mSelectCustomerList. The button is disabled while that
        // list is empty, so this path runs with at least one id.
        mSelectSendBtn?.setOnClickListener { requestSendToSelectCustomer("0") }

        val layoutInflater = LayoutInflater.from(this)
        //head view
        initHeaderView(layoutInflater)
    }

    override fun initHeaderView(layoutInflater: LayoutInflater) {
        val headView = layoutInflater.inflate(R.layout.crm_select_regular_customer_header, null)

        mTabContainerView = headView.findViewById(R.id.crm_select_regular_title)

        mSendByImTextView = headView.findViewById<View>(R.id.crm_select_regular_by_im) as TextView
        mSelectAllBtn = headView.findViewById<View>(R.id.crm_select_regular_select_all) as TextView

        mHeadViewHolder = AttachmentViewHolder(this, headView)

        // Stays empty until initShareLayout fills it from the first page's response.
        mShareLayout = headView.findViewById<View>(R.id.layout_share) as ShareLayout
    }

    override fun initFooterView(layoutInflater: LayoutInflater) {
        // The no-data footer is inflated once and then reused by every later showDataIsNull.
        if (mFooterViewHolder == null) {
            val footView = LayoutInflater.from(this).inflate(R.layout.crm_invite_no_data_alyout, null)
            footView.findViewById<TextView>(R.id.crm_invite_send).setText(R.string.crm_select_regular_no_data)
            mFooterViewHolder = AttachmentViewHolder(this, footView)
        }
    }

    private fun initShareLayout(customerInfo:CrmInviteWriteExperienceInfo) {
        // When the response has no share tools, null is stored and the row is cleared, so the next
        // non-null list always counts as changed.
        if(customerInfo.shareTools == null){
            mShareList = customerInfo.shareTools
            mShareLayout.removeAllViews()
            return
        }

        // Uses list equality, so a response with the same tools keeps the existing items and
        // listener.
        if(customerInfo.shareTools.equals(mShareList)){
            return
        }
        mShareList = customerInfo.shareTools
        mShareLayout.removeAllViews()
        val size = customerInfo.shareTools.size
        // An empty list leaves the row cleared, with no source and no listener set.
        if (size < 1) {
            return
        }
        mShareLayout.setSource("oldcustomersay")
        for (i in 0..(size - 1)) {
            val url: String = customerInfo.shareTools[i].url
            val iconUrl: String = customerInfo.shareTools[i].icon
            val title: String = customerInfo.shareTools[i].title

            // Each tool becomes a ShareUrlItem so its url can be read back in the click listener.
            mShareLayout.addShareItem(ShareUrlItem(url, iconUrl, title))
        }
        mShareLayout.setOnShareItemClickListener(object : ShareLayout.OnShareItemClickListener {
            override fun onItemClick(view: ShareLayout, pos: Int, shareItem: ShareItem, shareService: IShareService?) {
                // The cast recovers the url that ShareUrlItem stored. An empty url makes the click
                // do nothing.
                shareItem as ShareUrlItem
                if (!TextUtils.isEmpty(shareItem.url)) {
                    WDBridgeUtil.handleBridgeUrl(this@CrmInviteWriteExperienceActivity, shareItem.url, null)
                }
            }
        })
    }

    /**
     * The page size is fixed at 20, and the page index is sent as text, for example page 2 becomes
     * page="2". The map is cast unchecked to whatever type E the caller expects.
     */
    override fun <E : Any?> constructParams(pageIndex: Int): E {
        val para = HashMap<String, String>()
        para.put("page", pageIndex.toString())
        para.put("pageSize", "20")
        para.put("itemId", mItemId)
        return para as E
    }

    override fun initUrlThor() {
        mUrlScope = "didataserver"
        mUrlName = "topicitm.topicItemUsers"
    }

    override fun handleMainSuccessResponse(result: CrmInviteWriteExperienceInfo, pageIndex: Int) {
        // The share row and the total are built only from the first page. Later pages just append
        // rows.
        if (pageIndex == mStartIndex) {
            initShareLayout(result)
            updateSelectAll(result.total)
        }
        handlePageData(result.userInfos, pageIndex)

        //获取tab距离屏幕顶部距离
        val location = IntArray(2)
        mTabContainerTopView?.getLocationOnScreen(location)
        // Element 1 is the screen y. If the pinned view is absent, the array stays zeroed and
        // mTopDistance becomes 0.
        mTopDistance = location[1]
    }

    override fun addListData(list: ArrayList<CrmInviteWriteExperienceInfo.UserInfo>, pageIndex: Int) {
        // Rows whose buyer is already in the selection are marked again before they reach the
        // adapter, so their checked state shows.
        for(userInfo in list) {
            if(mSelectCustomerList.contains(userInfo.buyerId)){
                userInfo.isSelect = true
            }
        }
        resetSelectStatus()
        mAdapter.getDataSet().addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        // The header is added only when none is attached, which keeps a single header across
        // repeated refreshes.
        if (mAdapter.getAttachment().getHeaderCount() < 1) {
            mAdapter.getAttachment().addHeader(mHeadViewHolder)
        }
        mAdapter.getDataSet().clear()
        mAdapter.notifyDataSetChanged()
    }

    override fun updateUIBeforeRefresh() {
        // Before a reload, the no-data footer is detached only when the attachment reports more
        // than one footer and the holder exists.
        if (mAdapter.getAttachment().getFooterCount() > 1 && mFooterViewHolder != null) {
            mAdapter.getAttachment().removeFooter(mFooterViewHolder)
        }
        // A refresh drops every selection, so the send count and button reset at once.
        mSelectCustomerList.clear()
        resetSelectStatus()
    }

    override fun showDataIsNull() {
        initFooterView(LayoutInflater.from(this))
        // Ends the loading state with 0 before showing the empty footer.
        mPageLoader?.setLoading(0)
        var isInject = false
        // Scans the footers so the no-data holder isn't added a second time when the empty state
        // repeats.
        for (i in 0..(mAdapter.getAttachment().getFooterCount() - 1)) {
            val footView = mAdapter.getAttachment().getFooter(i)
            if (footView == mFooterViewHolder) {
                isInject = true
            }
        }
        if (!isInject) {
            mAdapter.getAttachment().addFooter(mFooterViewHolder)
        }
        resetSelectStatus()
    }

    private fun updateSelectAll(totalConditionNum: Int) {
        // The total is formatted into the description. The clickable phrase is added after it only
        // when the total is positive.
        val allDesc = getString(R.string.crm_select_regular_all_desc, totalConditionNum)
        if (totalConditionNum > 0) {
            val selectAllStr = getString(R.string.crm_invite_select_all)
            val sb = StringBuilder()
            sb.append(allDesc)
            sb.append("，")
            // start and end cover only the appended phrase. For example, an 8-character
            // description plus the comma gives start 9, and a 2-character phrase gives end 11.
            val start = sb.length
            sb.append(selectAllStr)
            val end = sb.length
            val spanNieceBShopList = SpannableString(sb.toString())
            spanNieceBShopList.setSpan(ForegroundColorSpan(resources.getColor(R.color.crm_color_4A90E2)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanNieceBShopList.setSpan(object:ClickableSpan(){
                override fun updateDrawState(ds: TextPaint) {
                    // The link is shown in the blue colour span without an underline.
                    ds.isUnderlineText = false
                }
                override fun onClick(view: View) {
                    // Taps are ignored while a check is running or its dialog is still open.
                    if(!mIsChecking){
                        mIsChecking = true
                        requestCheckInviteAllRight()
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod, so
            // both copies set it.
            mSelectAllBtn?.setMovementMethod(LinkMovementMethod.getInstance())
            mSelectAllBtn?.text = spanNieceBShopList
            mSelectAllBtnTop?.setMovementMethod(LinkMovementMethod.getInstance())
            mSelectAllBtnTop?.text = spanNieceBShopList
        } else {
            // A total of zero or less shows plain text with no link.
            mSelectAllBtn?.text = allDesc
            mSelectAllBtnTop?.text = allDesc
        }
    }

    private fun resetSelectStatus() {
        // The send button is enabled only while at least one buyer is selected. Both count labels
        // are updated together.
        mSelectSendBtn?.isEnabled = mSelectCustomerList.size > 0
        mSendByImTextView?.text = getString(R.string.crm_invite_by_im_title_num, mSelectCustomerList.size)
        mSendByImTextViewTop?.text = getString(R.string.crm_invite_by_im_title_num, mSelectCustomerList.size)
    }

    /**
     * Asks the server whether this item may be sent to all users, with sendAll "1" and no buyer
     * ids.
     */
    private fun requestCheckInviteAllRight(){
        val para = HashMap<String,String>()
        para.put("itemId", mItemId)
        para.put("sendAll", "1")
        ApiExecManager.getInstance().asyncThorRequest(
                "didataserver", "topicitm.checkCanInivte",
                "1.0", para, object:Callback.DefaultCommonCallback<CrmInviteWriteRightInfo>(){
            override fun onSuccess(response: CrmInviteWriteRightInfo?) {
                // A status of "1" opens the confirm dialog. Any other status, including a null
                // response, opens the forbid dialog with the server's message.
                if("1" == response?.status){
                    showPromptDialog(response?.message)
                }else {
                    showForbidDialog(response?.message)
                }
            }

            override fun onFail(requestError: IRequestError?) {
                // The generic network error text is used when the error message is null or empty.
                val tips = if(TextUtils.isEmpty(requestError?.getErrorMsg())){
                    getString(R.string.crm_custom_search_net_error)
                } else {
                    requestError?.getErrorMsg()
                }
                showToast(tips)
                // Clears the guard so the link can be tapped again after a failure.
                mIsChecking = false
            }
        })
    }

    private fun showPromptDialog(tips:String?) {
        // The dialog can't be dismissed by back or by touching outside it. Each of its two buttons
        // clears mIsChecking.
        PromptDialog.Builder(this)
                .setMessage(tips)
                .setCancelButton(R.string.crm_com_cancel, { mIsChecking = false })
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setEnsureButton(R.string.crm_select_regular_customer_invite_all, {
                    // The confirm button sends with sendAll "1", which omits buyerIds.
                    requestSendToSelectCustomer("1")
                    mIsChecking = false
                }).show2()
    }

    private fun showForbidDialog(tips:String?){
        PromptDialog.Builder(this)
                .setMessage(tips)
                .setEnsureButton(R.string.crm_invite_known, {
                    mIsChecking = false
                })
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .show2()
    }


    /**
     * Adds the tool's url to the icon and title kept by ShareItem.
     */
    inner class ShareUrlItem(val url: String, icon: String, title: CharSequence) : ShareItem(icon, title)

    inner class TabVisibilityScrollListener : RecyclerView.OnScrollListener() {

        /**
         * Compares the header tab's current screen y with mTopDistance. For example, with
         * mTopDistance at 200 and the header tab at 150, the header copy is hidden and the pinned
         * copy is shown.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val location = IntArray(2)
            mTabContainerView.getLocationOnScreen(location)
            if (location[1] < mTopDistance) {
                // The swap happens only while the header copy is still visible, so repeated scroll
                // events don't reset the views. INVISIBLE keeps the header's height, so the list
                // doesn't jump.
                if (mTabContainerView.visibility == View.VISIBLE) {
                    mTabContainerView.visibility = View.INVISIBLE
                    mTabContainerTopView?.visibility = View.VISIBLE
                }
            } else {
                // Back below the threshold, the header copy is shown again and the pinned copy is
                // removed from layout.
                mTabContainerView.visibility = View.VISIBLE
                mTabContainerTopView?.visibility = View.GONE
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id must be set here because the first request below reads it through
        // constructParams.
        mItemId = intent.getStringExtra("itemId")
        setOriginalTitle(R.string.crm_main_comment_invite)
        requestMainData(true, true, 0)
    }

    /**
     * Each callback captures its page index, so the response is handled for the page it was
     * requested for. A null body only hides the loading state.
     */
    override fun constructCallBack(pageIndex: Int): NetCallBack<*> {
        return object : NetCallBack<CrmInviteWriteExperienceInfo>() {
            override fun onSuccess(info: CrmInviteWriteExperienceInfo?) {
                hideLoading()
                if (info != null) {
                    handleMainSuccessResponse(info, pageIndex)
                }
            }

            override fun onFail(error: IRequestError) {
                hideLoading()
                handleMainFailureResponse(error, pageIndex)
            }
        }
    }

    /**
     * With "0", the ids are joined with commas and the trailing comma is removed. For example, ids
     * a and b give "a,b," and then "a,b". With "1", no buyerIds are sent.
     */
    private fun requestSendToSelectCustomer(sendToAll: String) {
        showLoading()
        val para = HashMap<String,String>()
        if(sendToAll == "0"){
            val buffer = StringBuilder()
            for(buyerId in mSelectCustomerList){
                buffer.append(buyerId).append(",")
            }
            buffer.deleteCharAt(buffer.lastIndexOf(","))
            para.put("buyerIds", buffer.toString())
        }
        para.put("sendAll", sendToAll)
        para.put("itemId", mItemId)
        ApiExecManager.getInstance().asyncThorRequest("didataserver", "topicitm.sendInvite",
                "1.0", para, object: Callback.DefaultCommonCallback<String>(){
            override fun onSuccess(response: String?) {
                WDToastUtils.show(this@CrmInviteWriteExperienceActivity,R.string.crm_select_regular_invite_send_success)
                // On success the screen closes after the toast unless it is already finishing. The
                // current selection is not kept.
                if(!isFinishing){
                    finish()
                }
            }

            override fun onFail(requestError: IRequestError?) {
                showToast(R.string.crm_select_regular_invite_send_failure)
            }

            // Runs after both success and failure, so the loading state always ends.
            override fun onFinished() {
                hideLoading()
            }
        })
    }

    /**
     * Sends the account's shop id from shared storage as userId, or an empty string when unset.
     * Success only shows a toast and does not reload the list.
     */
    private fun requestRehreshSendToAll(){
        showLoading()
        val para = HashMap<String,String>()
        para.put("door", "YOUR_DOOR_KEY")
        para.put("userId", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId",""))
        ApiExecManager.getInstance().asyncThorRequest(
                "wdappser", "huitouke.refreshRightInviteAll",
                "1.0", para, object: Callback.DefaultCommonCallback<String>(){
            override fun onSuccess(response: String?) {
                WDToastUtils.show(this@CrmInviteWriteExperienceActivity,"重置成功")
            }

            override fun onFail(requestError: IRequestError?) {
                val tips = if(TextUtils.isEmpty(requestError?.getErrorMsg())){
                    getString(R.string.crm_custom_search_net_error)
                } else {
                    requestError?.getErrorMsg()
                }
                showToast(tips)
            }

            override fun onFinished() {
                hideLoading()
            }
        })
    }

    /**
     * Toggles the row and its buyer id together, so the flag and the selection list stay in step.
     * A null item is ignored but still reported as handled. The full adapter refresh redraws every
     * row's checked state.
     */
    override fun onItemClick(itemPosition: Int, item: CrmInviteWriteExperienceInfo.UserInfo?): Boolean {
        if(item == null){
            return true
        }
        if(item.isSelect){
            mSelectCustomerList.remove(item.buyerId)
            item.isSelect = false
        }else {
            mSelectCustomerList.add(item.buyerId)
            item.isSelect = true
        }
        mAdapter.notifyDataSetChanged()
        mSelectSendBtn?.isEnabled = mSelectCustomerList.size > 0
        mSendByImTextView?.text = getString(R.string.crm_select_regular_by_im_title_num,mSelectCustomerList.size)
        mSendByImTextViewTop?.text = getString(R.string.crm_select_regular_by_im_title_num,mSelectCustomerList.size)
        return true
    }

}
