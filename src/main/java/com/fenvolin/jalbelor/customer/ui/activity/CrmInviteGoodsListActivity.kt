/*
 * Shows a pull-to-refresh, paged list of invite goods items, with paging driven by the base
 * pagination activity. onCreate asks for page 0, and initUrlThor names the endpoint.
 * constructParams builds the query for each page, and constructCallBack sends the reply to
 * handleMainSuccessResponse. That method sets up the header prompt and hands the items to
 * handlePageData in the base class. initResourceRefs must have created mAdapter and mPageLoader
 * before any reply reaches addListData or clearViewList.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.InviteSayGoodsInfo
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.CrmInviteGoodsAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.network.api.IRequestError

import kotterknife.bindView

/**
 * @desc 说好货-邀请货品
 */
class CrmInviteGoodsListActivity : BaseCrmPaginationCompatActivity<InviteSayGoodsInfo, InviteSayGoodsInfo.InviteGoodItem>() {
    /**
     * Bound lazily by view id, so these resolve on first access and need the content view to be
     * set by then.
     */
    val mRecyclerView: RecyclerView by bindView(R.id.crm_recycler_view)
    val mRefreshLayout: SwipeRefreshLayout by bindView(R.id.crm_refresh_layout)
    val mPromptView: TextView by bindView(R.id.crm_invite_good_header_prompt_view)
    /**
     * Assigned in initResourceRefs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: CrmInviteGoodsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle(R.string.crm_main_comment_invite)
        requestMainData(true, true, 0)
    }

    override fun initResourceRefs(view: View) {
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = CrmInviteGoodsAdapter(this, CrmInviteGoodsAdapter.GoodItemViewHolderCreator())
        mRecyclerView.adapter = mAdapter
        // The activity is the listener, so refresh and load-more events from the loader come back
        // to this class.
        mPageLoader = PageLoader.newBuilder(mRecyclerView).setRefreshView(mRefreshLayout).setOnPageLoaderListener(this).build()
    }

    /**
     * The unchecked cast means the caller must expect a Map<String, String>; for example,
     * pageIndex 2 gives {pageSize=20, page=2}.
     */
    override fun <E> constructParams(pageIndex: Int) : E {
        var pageSize = "20"
        return HashMap<String, String>().apply {
            put("pageSize", pageSize)
            put("page", "$pageIndex")
        } as E
    }

    override fun initUrlThor() {
        mUrlScope = "didataserver"
        mUrlName = "topicitm.topicItems"
        mUrlVersion = "2.0"
    }

    override fun handleMainSuccessResponse(inviteSayGoodsInfo: InviteSayGoodsInfo, pageIndex: Int) {
        // Inside run, title is read from forwardUrl; when forwardUrl is null the prompt is hidden
        // instead.
        inviteSayGoodsInfo.forwardUrl?.run {
            mPromptView.visibility = View.VISIBLE
            mPromptView.text = title
            mPromptView.setOnClickListener {
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100380, null, null)
                CustomerUtils.openUrlCompat(this@CrmInviteGoodsListActivity, inviteSayGoodsInfo.forwardUrl.forwardUrl)
            }
        } ?: run {
            mPromptView.visibility = View.GONE
        }

        handlePageData(inviteSayGoodsInfo.data, pageIndex)
    }

    override fun addListData(list: ArrayList<InviteSayGoodsInfo.InviteGoodItem>, pageIndex: Int) {
        // Appends without removing duplicates and redraws the whole list.
        mAdapter.dataSet.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        mAdapter.dataSet.clear()
        mAdapter.notifyDataSetChanged()
    }

    override fun showDataIsNull() {
        // Once inflated, the stub is gone from the view tree, so the lookup returns null and ?.
        // skips a second inflate.
        findViewById<ViewStub>(R.id.crm_invite_good_no_data_stub)?.inflate()
        mPromptView.visibility = View.GONE
    }

    override fun constructCallBack(pageIndex: Int): NetCallBack<InviteSayGoodsInfo> {
        return object : NetCallBack<InviteSayGoodsInfo>(){
            override fun onSuccess(t: InviteSayGoodsInfo) {
                // On success the data is applied before the loading view is hidden; on failure the
                // loading view is hidden first.
                handleMainSuccessResponse(t, pageIndex)
                hideLoading()
            }

            override fun onFail(iRequestError: IRequestError) {
                hideLoading()
                handleMainFailureResponse(iRequestError, pageIndex)
            }
        }
    }
}
