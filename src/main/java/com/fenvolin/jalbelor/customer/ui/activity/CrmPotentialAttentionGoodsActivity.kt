/*
 * Shows a paginated, pull-to-refresh list of attention items under a header, and opens an item's
 * forward URL through the hybrid bridge when it is tapped. The base pagination activity drives the
 * requests. onCreate asks for page 0. constructParams sends a page size of 10 with the last
 * pageStamp. constructCallBack routes each answer to handleMainSuccessResponse or
 * handleMainFailureResponse. On success the returned pageStamp is stored for the next request, and
 * the list goes to handlePageData.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmAttentionGoodsInfo
import com.fenvolin.jalbelor.customer.model.CrmAttentionItem
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.CrmPotentialAttentionAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.network.api.IRequestError

/**
 * 挖掘潜力-关注商品
 */
class CrmPotentialAttentionGoodsActivity: BaseCrmPaginationCompatActivity<CrmAttentionGoodsInfo,CrmAttentionItem>(){

    lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: CrmPotentialAttentionAdapter
    lateinit var mHeaderDesc: TextView
    lateinit var mHeadAttachmentView: AttachmentViewHolder

    /**
     * Cursor sent with every request. It starts at "-1", is reset to "-1" in
     * updateUIBeforeRefresh, and is overwritten by each successful response.
     */
    private var mPageStamp = "-1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle(R.string.crm_potential_attention_good)
        requestMainData(true, true, 0)
    }

    override fun initResourceRefs(view: View) {
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.crm_attention_goods_refreshlayout)
        val recyclerView = findViewById<RecyclerView>(R.id.crm_attention_goods_recycler_view)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = CrmPotentialAttentionAdapter(this,CrmPotentialAttentionAdapter.AttentionItemViewHolderCreator())
        mAdapter.setOnItemClickListener(object : AbsAdapter.OnItemClickListener<CrmAttentionItem>{
            override fun onItemClick(position: Int, data: CrmAttentionItem): Boolean {
                // The item's forwardUrl goes to the bridge with this activity as page handler and
                // an empty argument array.
                WDBridgeUtil.handleBridgeUrl(data.forwardUrl, BridgePageHandler(this@CrmPotentialAttentionGoodsActivity),arrayOf())
                return false
            }

        })
        recyclerView.adapter = mAdapter
        // mPageLoader comes from the base class. The loader watches this RecyclerView, uses
        // refreshLayout for pull-to-refresh and reports back to this activity as its listener.
        mPageLoader = PageLoader.newBuilder(recyclerView).setRefreshView(refreshLayout).setOnPageLoaderListener(this).build()
        initHeaderView(LayoutInflater.from(this))
    }

    override fun initUrlThor() {
        mUrlName = "st.queryAttentionItems"
    }

    override fun initHeaderView(layoutInflater: LayoutInflater) {
        // The header is inflated without a parent. It is only wrapped here, and is attached to the
        // adapter later in clearViewList.
        val headerView = LayoutInflater.from(this).inflate(R.layout.crm_attention_goods_header_layout,null)
        mHeaderDesc = headerView.findViewById<View>(R.id.crm_attention_goods_header_desc) as TextView
        mHeadAttachmentView = AttachmentViewHolder(this,headerView)

    }

    override fun handleMainSuccessResponse(data: CrmAttentionGoodsInfo, pageIndex: Int) {
        mPageStamp = data.pageStamp
        // topNotify is applied only for page 0, so later pages leave the header text as it was.
        if(pageIndex ==0 ){
            mHeaderDesc.text = data.topNotify
        }
        handlePageData(data.lists,pageIndex)
    }

    override fun addListData(dataList: ArrayList<CrmAttentionItem>, pageIndex: Int) {
        // Appends without clearing and ignores pageIndex, so old rows are removed only through
        // clearViewList.
        mAdapter.getDataSet().addAll(dataList)
        mAdapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        var attachment = mAdapter.getAttachment()
        // This check stops the header from being added a second time when clearViewList runs again
        // on later refreshes.
        if (attachment.headerCount < 1) {
            mAdapter.getAttachment().addHeader(mHeadAttachmentView);
        }
        mAdapter.getDataSet().clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each call builds a new callback that captures pageIndex, so the response is handled for the
     * page that was requested. Both paths hide the loading indicator after handling.
     */
    override fun constructCallBack(pageIndex: Int): NetCallBack<CrmAttentionGoodsInfo>?  = object : NetCallBack<CrmAttentionGoodsInfo>(){
        override fun onSuccess(data: CrmAttentionGoodsInfo) {
            handleMainSuccessResponse(data, pageIndex)
            hideLoading()
        }

        override fun onFail(error: IRequestError) {
            handleMainFailureResponse(error, pageIndex)
            hideLoading()
        }
    }

    override fun handleMessage(intent: Intent?) {
        if(intent != null){
            // Only an intent whose "source" extra equals this exact string triggers a reload. The
            // loading shown here is hidden in the callback.
            if("edit_item_coupon_success" == intent.getStringExtra("source")){
                showLoading()
                mPageLoader?.doRefresh(false,true)
            }
        }

    }

    override fun updateUIBeforeRefresh() {
        mPageStamp = "-1"
    }

    /**
     * The cast is unchecked: a HashMap<String, String?> is returned whatever E the caller expects.
     * For example, the first request sends pageSize "10" and pageStamp "-1".
     */
    override fun <E : Any?> constructParams(pageIndex: Int): E {
        val requestParams = HashMap<String,String?>()
        requestParams.put("pageSize","10")
        requestParams.put("pageStamp",mPageStamp)
        return requestParams as E
    }


}
