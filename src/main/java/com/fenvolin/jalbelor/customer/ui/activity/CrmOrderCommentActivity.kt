/*
 * Shows one order's buyer comments as a paged list and lets the seller act on each row. onCreate
 * reads the order id and starts the first refresh. The overrides then supply the request
 * parameters, the endpoint scope and name, and a callback that passes each page to handlePageData.
 * From there, rows are appended through addListData, cleared through clearViewList, or replaced by
 * the empty view. Row taps reach OrderCommentActionListener, which logs an event and opens pages,
 * dialogs or bridge URLs. A successful reply edits the matching comment in place and notifies
 * CRMMainPage.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenvolin.android.lib.wdutils.WDDeviceUtils
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.dialog.OptionBottomSheetDialog
import com.fenvolin.jalbelor.customer.dialog.CommentReplyDialog
import com.fenvolin.jalbelor.customer.dialog.PosterShareDialog
import com.fenvolin.jalbelor.customer.model.CrmGoodsCommentInfo
import com.fenvolin.jalbelor.customer.model.OptionButton
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.CrmGoodCommentAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework
import com.qualator.lib.piston.Piston
import kotterknife.bindView
import java.net.URLEncoder

/**
 * 订单评价
 */
class CrmOrderCommentActivity : BaseCrmPaginationCompatActivity<CrmGoodsCommentInfo, CrmGoodsCommentInfo.Comment>() {

    // 顶部刷新
    val mRefreshLayout: SwipeRefreshLayout? by bindView(R.id.crm_order_comment_refresh_layout)

    // 列表
    val mRecyclerView: RecyclerView by bindView(R.id.crm_order_comment_list)

    /**
     * Empty-state view. showDataIsNull makes it visible, and addListData hides it again once any
     * page of data arrives.
     */
    val mNoDataView: View? by bindView(R.id.crm_main_comment_no_data)

    //orderId
    private var mOrderId: String? = null

    // 回复弹窗
    private var mRegularReplayDialog: CommentReplyDialog? = null

    /**
     * Assigned only in initResourceRefs. onResume and onPause both touch it, so reading it before
     * initResourceRefs has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mCrmGoodCommentAdapter: CrmGoodCommentAdapter

    /**
     * Created once, with the first option list it is given. Later calls to showBottomDialog reuse
     * it and only swap its options.
     */
    private var mBottomSheetDialog: OptionBottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle(R.string.crm_order_comment)
        // A missing extra leaves this null, and constructParams then sends a null orderId value.
        mOrderId = intent.getStringExtra("orderId")
        // The loading indicator started here is hidden by the constructCallBack callback on both
        // success and failure.
        showLoading()
        // The safe call skips the first load if the loader has not been built.
        mPageLoader?.doRefresh(false, true)
    }

    override fun onResume() {
        super.onResume()

        // A fresh listener is attached on every resume, because onPause detaches the previous one.
        mCrmGoodCommentAdapter.setListener(OrderCommentActionListener())
    }

    override fun onPause() {
        super.onPause()
        mCrmGoodCommentAdapter.clearListener()
    }

    override fun initResourceRefs(view: View) {
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mCrmGoodCommentAdapter = CrmGoodCommentAdapter(this, CrmGoodCommentAdapter.GoodCommentCreator(), OrderCommentActionListener())
        mRecyclerView.adapter = mCrmGoodCommentAdapter

        // The loader is bound to this activity as its page listener and to the swipe layout as its
        // refresh view.
        mPageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefreshLayout)
                .setOnPageLoaderListener(this)
                .build()
    }

    /**
     * Example: page index 3 yields pageNo "3", pageSize "20", type "0" and the current orderId.
     * The map is returned through an unchecked cast, so the caller must expect a map.
     */
    override fun <E : Any?> constructParams(pageIndex: Int): E {
        val map = HashMap<String, String?>()
        map["pageNo"] = pageIndex.toString()
        map["pageSize"] = "20"
        map["type"] = "0"
        map["orderId"] = mOrderId
        return map as E
    }

    /**
     * This scope and name pair selects the comment-list endpoint used for every page request.
     */
    override fun initUrlThor() {
        mUrlScope = "wdappser"
        mUrlName = "comment.listComments"
    }

    /**
     * Only commentList is forwarded, together with the page index it was requested for.
     */
    override fun handleMainSuccessResponse(crmGoodsCommentInfo: CrmGoodsCommentInfo, pageIndex: Int) {
        handlePageData(crmGoodsCommentInfo.commentList, pageIndex)
    }

    /**
     * Rows are appended, not replaced, so a refresh depends on clearViewList running first. The
     * visibility changes undo a previous showDataIsNull.
     */
    override fun addListData(list: ArrayList<CrmGoodsCommentInfo.Comment>, pageIndex: Int) {
        mRefreshLayout?.visibility = View.VISIBLE
        mNoDataView?.visibility = View.GONE

        mCrmGoodCommentAdapter.dataSet.addAll(list)
        mCrmGoodCommentAdapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        mCrmGoodCommentAdapter.dataSet.clear()
        mCrmGoodCommentAdapter.notifyDataSetChanged()
    }


    inner class OrderCommentActionListener : CrmGoodCommentAdapter.CommentActionListener {
        /**
         * Intentionally does nothing for this screen.
         */
        override fun onFeatured(type: String?, id: Int, position: Int) {

        }

        override fun onReply(position: Int, commentId: String) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505116, null, null)
            showReplayDialog(position, commentId)
        }

        /**
         * Every tap is logged, but an empty picUrl stops here. More than one picture opens the
         * poster picker; zero or one picture routes picUrl as a bridge URL. For example, a list of
         * 3 pictures opens the picker.
         */
        override fun onShare(picUrl: String, picList: ArrayList<String>?) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505117, null, null)
            if (TextUtils.isEmpty(picUrl)) {
                return
            }
            if (picList != null && picList.size > 1) {
                showPosterPicSelectDialog(picUrl, picList)
            } else {
                WDBridgeUtil.handleBridgeUrl(picUrl, BridgePageHandler(this@CrmOrderCommentActivity))
            }
        }

        /**
         * Opens the customer detail page through the boostbus service, passing the buyer id and
         * this screen as the source.
         */
        override fun onAvatarClick(buyerId: String) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505114, null, null)
            val bundle = Bundle()
            bundle.putString("buyer_id", buyerId)
            bundle.putString("source", "订单评价")
            val service = Framework.service("boostbus_service") as IBoostbusService
            service.openPage(this@CrmOrderCommentActivity, "CRMDetailInfoPage", bundle)
        }

        override fun onOrderClick(url: String) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505115, null, null)
            WDBridgeUtil.handleBridgeUrl(url, BridgePageHandler(this@CrmOrderCommentActivity))
        }

        /**
         * Intentionally does nothing for this screen.
         */
        override fun onForward(forwardUrl: String?) {
        }

        /**
         * Builds three options: view order, which may carry a null forwardUrl, view this item's
         * evaluations, and view all evaluations. Parameters are brace-delimited strings,
         * URL-encoded before being appended. Example: itemId 42 gives "{itemId:42}", which is
         * encoded as %7BitemId%3A42%7D.
         */
        override fun onMoreOptions(itemId: String, forwardUrl: String?) {
            val options = ArrayList<OptionButton>()
            val optionButtonViewOrder = OptionButton()
            optionButtonViewOrder.wenan = "\u67e5\u770b\u8ba2\u5355"
            optionButtonViewOrder.forwardUrl = forwardUrl
            optionButtonViewOrder.logStr = context.getString(R.string.flurry_0505118)
            options.add(optionButtonViewOrder)
            val params = "{itemId:" + itemId + "}"
            val dst = URLEncoder.encode(params)
            val optionButtonViewProductEvaluates = OptionButton()
            optionButtonViewProductEvaluates.wenan = "\u67e5\u770b\u5546\u54c1\u8bc4\u4ef7"
            optionButtonViewProductEvaluates.logStr = context.getString(R.string.flurry_101270)
            optionButtonViewProductEvaluates.forwardUrl = "kdbridge://shop.example/?module=page&identifier=CRMSingleItemEvaluatePage&param=" + dst
            options.add(optionButtonViewProductEvaluates)
            val params2 = "{whichTab:comment;itemId:" + itemId + ";selectTab:0}"
            val dst2 = URLEncoder.encode(params2)
            val optionButtonViewAllEvaluates = OptionButton()
            optionButtonViewAllEvaluates.wenan = "\u67e5\u770b\u5168\u90e8\u8bc4\u4ef7"
            optionButtonViewAllEvaluates.logStr = context.getString(R.string.flurry_101271)
            optionButtonViewAllEvaluates.forwardUrl = "kdbridge://shop.example/?module=page&identifier=CRMMainPage&param=" + dst2
            options.add(optionButtonViewAllEvaluates)

            this@CrmOrderCommentActivity.showBottomDialog(options)
        }

    }


    /**
     * Returns early while a reply dialog is already showing. Otherwise it builds a new
     * full-screen-height dialog for this comment id.
     */
    private fun showReplayDialog(position: Int, commentId: String) {
        if (mRegularReplayDialog != null && mRegularReplayDialog!!.isShowing) {
            return
        }
        mRegularReplayDialog = CommentReplyDialog(this, Piston.from(this), getString(R.string.crm_main_comment_replay))
        val screenHeight = WDDeviceUtils.getScreenHeight(this)
        mRegularReplayDialog!!.setHeight(screenHeight)
        if (!mRegularReplayDialog!!.isShowing) {
            mRegularReplayDialog!!.show(commentId,
                    object : CommentReplyDialog.ReplayListener() {
                        override fun onDismiss() {}

                        override fun onReply(buyerNick: String?, replay: String, imgList: ArrayList<String>) {

                            // The position was captured when the dialog opened, and the list may
                            // have been refreshed since. The id comparisons make sure that only
                            // the main comment or the appended comment with the same id receives
                            // the reply text and images.
                            val comment: CrmGoodsCommentInfo.Comment? = mCrmGoodCommentAdapter.getData(position) as CrmGoodsCommentInfo.Comment?
                            if (comment != null && commentId.isNotBlank()) {
                                if (commentId == comment.commentId) {
                                    comment.commentReply = replay
                                    comment.commentReplyImgs = imgList
                                } else if (comment.appendComment != null && commentId == comment.appendComment.appendId) {
                                    comment.appendComment.replyContent = replay
                                    comment.appendComment.replyContentImgs = imgList
                                }
                                mCrmGoodCommentAdapter.notifyDataSetChanged()
                            }
                            // CRMMainPage is notified of the reply even when no visible row
                            // matched the id.
                            val intent = Intent()
                            intent.putExtra("replaySuccess", true)
                            val iBoostbusService = Framework.service("boostbus_service") as IBoostbusService
                            iBoostbusService.sendMessageToPage("CRMMainPage", intent)
                        }
                    })
        }
    }

    /**
     * Posts a text-only reply for the given comment id. onFinished hides the loading indicator
     * whether the request succeeded or failed.
     */
    private fun requestCommitReplay(position: Int, commentId: String, reply: String) {
        val params = HashMap<String, String?>()
        params["comment_id"] = commentId
        params["comment"] = reply

        ApiExecManager.getInstance()
                .asyncThorRequest("wdcomment", "commentWrite.addCommentReply", "1.0", params, object : Callback.DefaultCommonCallback<String>() {
                    override fun onFinished() {
                        hideLoading()
                    }

                    override fun onSuccess(commentWriteData: String?) {
                        // The same id matching as the dialog path guards against a stale position,
                        // but only the reply text is stored here.
                        val comment: CrmGoodsCommentInfo.Comment? = mCrmGoodCommentAdapter.getData(position) as CrmGoodsCommentInfo.Comment?
                        if (comment != null && !TextUtils.isEmpty(commentId)) {
                            if (commentId == comment.commentId) {
                                comment.commentReply = reply
                            } else if (comment.appendComment != null && commentId == comment.appendComment.appendId) {
                                comment.appendComment.replyContent = reply
                            }
                            mCrmGoodCommentAdapter.notifyDataSetChanged()
                        }
                        val intent = Intent()
                        intent.putExtra("replaySuccess", true)
                        val iBoostbusService = Framework.service("boostbus_service") as IBoostbusService
                        iBoostbusService.sendMessageToPage("CRMMainPage", intent)
                    }

                    // A null or empty server message falls back to the generic reply-error string.
                    override fun onFail(iRequestError: IRequestError?) {
                        var msg: String? = iRequestError?.errorMsg
                        if (TextUtils.isEmpty(msg)) {
                            msg = getString(R.string.crm_main_replay_error)
                        }
                        showToast(msg)
                    }
                })
    }

    /**
     * Both outcomes hide the loading indicator first and then hand over to the base handlers with
     * the same page index.
     */
    override fun constructCallBack(pageIndex: Int): NetCallBack<CrmGoodsCommentInfo> {
        return object : NetCallBack<CrmGoodsCommentInfo>() {
            override fun onSuccess(crmGoodsCommentInfo: CrmGoodsCommentInfo) {
                hideLoading()
                handleMainSuccessResponse(crmGoodsCommentInfo, pageIndex)
            }

            override fun onFail(iRequestError: IRequestError) {
                hideLoading()
                handleMainFailureResponse(iRequestError, pageIndex)
            }
        }
    }

    /**
     * Hides the list and shows the empty view. The non-null assertions require the refresh layout
     * to be present in this layout.
     */
    override fun showDataIsNull() {
        if (mRefreshLayout!!.visibility == View.VISIBLE) {
            mRefreshLayout!!.visibility = View.GONE
        }
        if (mNoDataView?.visibility == View.GONE) {
            mNoDataView?.visibility = View.VISIBLE
        }

    }

    /**
     * On the first call the dialog is constructed with the options and then also given them
     * through updateOptions. Options are replaced only while the dialog is not showing.
     */
    fun showBottomDialog(options: ArrayList<OptionButton>) {
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = OptionBottomSheetDialog(context, options)
        }
        if (mBottomSheetDialog != null && !mBottomSheetDialog!!.isShowing) {
            mBottomSheetDialog?.updateOptions(options)
        }
    }

    /**
     * Only RESULT_OK results are forwarded, and only to a reply dialog that has already been
     * created.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        mRegularReplayDialog?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * dialogTips is the tapped picture URL and is shown as the poster. picList is handed to the
     * dialog for selection.
     */
    private fun showPosterPicSelectDialog(dialogTips: String, picList: ArrayList<String>) {
        val dialog = PosterShareDialog(context!!, picList)
        dialog.showPoster(dialogTips)
    }

}
