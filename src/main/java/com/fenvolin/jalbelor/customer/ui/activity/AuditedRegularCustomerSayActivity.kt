/*
 * Shows a paged list of regular-customer comments that are waiting for audit, and lets the user
 * pass or delete each one. The pagination base class drives loading. initUrlThor names the
 * endpoint, constructParams builds each page's query, and constructCallBack routes the response
 * into handleMainSuccessResponse, while this class overrides the base class's list hooks to fill
 * the adapter. A pass click calls requestAudit directly, but a delete click first needs
 * confirmation in a dialog. On success, requestAudit removes the row, shows the blank state when
 * none remain, and sends a refresh message to the "ReturnGuestSay" page.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CustomerRegularCommont
import com.fenvolin.jalbelor.customer.model.CustomerSayTopResult
import com.fenvolin.jalbelor.customer.model.RegularCommentItem
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.AuditRegularCustomerSayAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework
import com.qualator.framework.service.ILocalService

import java.util.ArrayList
import java.util.HashMap

import kotterknife.bindView

class AuditedRegularCustomerSayActivity : BaseCrmPaginationCompatActivity<CustomerRegularCommont, RegularCommentItem>() {

    val mRecyclerView: RecyclerView by bindView(R.id.crm_regular_say_recycler_view)
    val mRefreshLayout: SwipeRefreshLayout by bindView(R.id.crm_regular_say_refresh_layout)
    /**
     * Created in initResourceRefs, and onDestroy uses it, so the base class must call
     * initResourceRefs before the activity can be destroyed.
     */
    private lateinit var mAdapter: AuditRegularCustomerSayAdapter

    /**
     * Paging cursor sent as "maxTime"; -1 stands for the first page.
     */
    private var mMaxTime: Long = -1;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle("回头客说");
        // Loads page index 0 when the activity is created.
        requestMainData(true, true, 0)
    }

    override fun onDestroy() {
        // Detaches the listener before teardown, because the anonymous listener object holds a
        // reference to this activity.
        mAdapter.clearListener()
        super.onDestroy()
    }

    override fun initResourceRefs(view: View) {

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = AuditRegularCustomerSayAdapter(this, AuditRegularCustomerSayAdapter.DataDetailViewHolderCreator())
        // Every click handler except onImageClick sends a statistics event before it acts.
        mAdapter.setListener(object: AuditRegularCustomerSayAdapter.RegularCommentActionListener{
            override fun onVisibleClick(item: RegularCommentItem?, position: Int) {
                SendStatisticsLog.sendUserLog(R.string.flurry_0506613, null, null);
                showLoading()
                // Shows loading first, and requestAudit's onFinished hides it again.
                requestAudit(item, position, true)
            }

            override fun onDeleteClick(item: RegularCommentItem?, position: Int) {
                SendStatisticsLog.sendUserLog(R.string.flurry_0506610, null, null);
                // Deleting cannot be undone, so it goes through a confirmation dialog instead of
                // calling requestAudit directly.
                showDeleteDialog(item, position)
            }

            override fun onLogoClick(buyerId: String?) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050658, buyerId, null)
                val bundle: Bundle = Bundle()
                bundle.putString("buyer_id", buyerId)
                bundle.putString("source", "回头客说")
                (Framework.service<ILocalService>("boostbus_service") as IBoostbusService)
                        .openPage(this@AuditedRegularCustomerSayActivity,
                                "CRMDetailInfoPage", bundle)
            }

            override fun onImageClick(bigImglist: ArrayList<String>?, position: Int) {
                val bundle: Bundle = Bundle()
                bundle.putStringArrayList("urls", bigImglist)
                // Here position is the index of the tapped image within bigImglist, not the row in
                // the list.
                bundle.putInt("startIndex", position)
                bundle.putBoolean("isShowBottomCircles", true)
                (Framework.service<ILocalService>("boostbus_service") as IBoostbusService)
                        .openPage(this@AuditedRegularCustomerSayActivity,
                                "ALScanImagePage", bundle)
            }
        })
        mRecyclerView.adapter = mAdapter

        // Builds the page loader on the recycler and swipe layout, and registers this activity as
        // its listener.
        mPageLoader = PageLoader.newBuilder(mRecyclerView).setRefreshView(mRefreshLayout).setOnPageLoaderListener(this).build()

        val inflater = LayoutInflater.from(this@AuditedRegularCustomerSayActivity)
        // The header must be added after mAdapter exists, because initHeaderView writes to
        // mAdapter.attachment.
        initHeaderView(inflater)

        pageOverlayLayout.blankOverlay.setIcon(R.drawable.crm_ic_no_comments)
        pageOverlayLayout.blankOverlay.setTitle("没有待审核的回头客说")
    }

    override fun initHeaderView(layoutInflater: LayoutInflater) {
        // Passing the recycler with attachToRoot false gives the banner the recycler's layout
        // params without adding it; the adapter shows it as a header.
        var headerView: View = layoutInflater.inflate(R.layout.crm_page_tip_banner, mRecyclerView, false)
        mAdapter.attachment.addHeader(AttachmentViewHolder(this, headerView))
    }

    override fun <E> constructParams(pageIndex: Int): E {
        // Later pages continue from the timestamp of the last loaded item
        mMaxTime = if (pageIndex == 0) -1 else (mAdapter.getData(mAdapter.dataCount - 1) as RegularCommentItem?)?.timestamp ?: -1

        var map = HashMap<String, String>();
        // Page size of 10 items.
        map.put("limit", "10")
        map.put("maxTime", mMaxTime.toString())
        // Unchecked cast, so the caller must treat the result as a HashMap of strings.
        return map as E;
    }

    override fun initUrlThor() {
        mUrlName = "customer.unchecked.sayinglist"
        mUrlScope = "wdcrm"
        mUrlVersion = "1.0"
    }

    override fun handleMainSuccessResponse(customerRegularCommont: CustomerRegularCommont, pageIndex: Int) {
        hideLoading()
        val list: ArrayList<RegularCommentItem>? = customerRegularCommont.list
        // Only a fresh first page scrolls back to the top; later pages keep the scroll position.
        if(pageIndex == 0) mRecyclerView.smoothScrollToPosition(0)
        handlePageData(list, pageIndex)
    }

    override fun addListData(list: ArrayList<RegularCommentItem>, pageIndex: Int) {
        showUiHasData()
        // Appends to the current rows, so a reload relies on clearViewList to empty them first.
        mAdapter.dataSet.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        mAdapter.dataSet.clear()
        mAdapter.notifyDataSetChanged()
    }

    override fun showDataIsNull() {
        showUiNoData()
    }

    override fun onRefresh() {
        // Ignores a pull-to-refresh while a request is already running, so no second first-page
        // request overlaps it.
        if (isLoading) return
        requestMainData(false, false, 0)
    }

    override fun onReload() {
        requestMainData(true, true, 0)
    }

    private fun showUiHasData() {
        hideBlank()
    }

    private fun showUiNoData() {
        showBlank("没有待审核的回头客说")
    }

    override fun constructCallBack(pageIndex: Int): NetCallBack<CustomerRegularCommont> {
        return object: NetCallBack<CustomerRegularCommont>() {
            /**
             * Success hides loading after the handler runs; failure hides it before the handler
             * runs.
             */
            override fun onSuccess(t: CustomerRegularCommont) {
                handleMainSuccessResponse(t, pageIndex)
                hideLoading()
            }

            override fun onFail(iRequestError: IRequestError) {
                hideLoading()
                handleMainFailureResponse(iRequestError, pageIndex)
            }
        }
    }

    /**
     * isVisible true sends action "pass" and false sends "reject". sayingId is null when item is
     * null.
     */
    fun requestAudit(item: RegularCommentItem?, position: Int, isVisible: Boolean) {
        val params = HashMap<String, Any?>()
        params.put("sayingId", item?.id)
        params.put("action", if (isVisible) "pass" else "reject")
        ApiExecManager.getInstance().asyncThorRequest("ares", "familiar.auditSaying", "1.0", params,
                object : Callback.DefaultCommonCallback<CustomerSayTopResult>() {
                    override fun onSuccess(result: CustomerSayTopResult) {
                        if (isVisible) {
                            showToast("该条回头客说已展示在店铺内")
                        }
                        // Removes by the position captured at click time, not by looking up the
                        // item.
                        mAdapter.dataSet.removeAt(position)
                        mAdapter.notifyDataSetChanged()
                        // Tells the "ReturnGuestSay" page that its data changed.
                        notifyChanged()
                        // Once the last row is audited, the blank overlay replaces the empty list.
                        if (mAdapter.dataSet.isEmpty()) showUiNoData()
                    }

                    override fun onFail(requestError: IRequestError) {
                        showToast(requestError)
                    }

                    // Runs after both success and failure, so the loading indicator shown by the
                    // caller is always cleared.
                    override fun onFinished() {
                        hideLoading()
                    }
                })
    }

    fun showDeleteDialog(item: RegularCommentItem?, position: Int) {
        val builder: com.fenvolin.lib.design.widget.dialog.TextAlertDialog.Builder = TextAlertDialog.Builder(this)
        builder.setMessage("确认删除这条回头客说？删除后不可恢复。")
                .setPositiveButton("删除", object: DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, i: Int) {
                        SendStatisticsLog.sendUserLog(R.string.flurry_0506612, null, null);
                        showLoading()
                        // Reject is the delete action on the server side.
                        requestAudit(item, position, false)
                    }
                })
                .setNegativeButton(R.string.crm_com_cancel, CancelDeleteClickListener)
        builder.show()
    }

    private fun notifyChanged() {
        val intent = Intent()
        // The receiving page reads need_refresh as a signal to reload.
        intent.putExtra("need_refresh", true)
        (Framework.service<ILocalService>("boostbus_service") as IBoostbusService)
                .sendMessageToPage("ReturnGuestSay", intent)
    }

}
