/*
 * Shows a paged four-column grid of customers for the case id passed in the launching intent.
 * onCreate reads the intent extras and, if the PageLoader built in initResourceRefs exists, asks
 * it to refresh. Each page request takes its query map from constructParams and its callback from
 * constructCallBack. That callback sends the reply to handleMainSuccessResponse or
 * handleMainFailureResponse and then hides the loading state. Rows are appended through
 * addListData and emptied through clearViewList, and tapping a customer opens a detail page and
 * logs one of two statistics events.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmWorthAttentionUsers
import com.fenvolin.jalbelor.customer.model.CustomerInfo
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.CrmWorthAttentionUserAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework
import com.qualator.framework.service.ILocalService
import kotterknife.bindView

class CrmWorthAttentionUsersActivity : BaseCrmPaginationCompatActivity<CrmWorthAttentionUsers, CustomerInfo>() , AbsAdapter.OnItemClickListener<CustomerInfo> {

    /**
     * Created in initResourceRefs. Because it is lateinit, addListData, clearViewList and
     * onItemClick throw if they run before that.
     */
    private lateinit var mAdapter: CrmWorthAttentionUserAdapter
    /**
     * Copied from the "caseId" extra and sent with every page request. If the extra is absent, the
     * map holds a null value for that key.
     */
    private var mCaseId: String? = null
    /**
     * Used only in onItemClick, to choose which statistics string resource is logged.
     */
    private var mCustomerType: String? = null

    val mRecyclerView: RecyclerView? by bindView<RecyclerView>(R.id.crm_worth_attention_users_recycler)

    val mRefreshLayout: SwipeRefreshLayout by bindView(R.id.crm_worth_attention_users_refresh_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle(R.string.crm_worth_attention_title)
        showLoading()
        // The extras are read before the refresh below, so the case id is already set when a page
        // request builds its parameters.
        mCaseId = intent.getStringExtra("caseId")
        mCustomerType = intent.getStringExtra("customerType")
        // mPageLoader is assigned only in initResourceRefs. This check skips the initial refresh
        // when the loader has not been built.
        if (null != mPageLoader) {
            mPageLoader!!.doRefresh(false,true)
        }
    }

    override fun initResourceRefs(view: View) {
        mRecyclerView!!.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(this, 4)
        val spaceValueMap = HashMap<String, Int>()
        // Only the top key is supplied, so each item gets a top offset of crm_size_25 and no
        // offset on the other sides.
        spaceValueMap.put("top_decoration", resources.getDimensionPixelOffset(R.dimen.crm_size_25))
        mRecyclerView!!.addItemDecoration(SpaceItemDecoration(spaceValueMap))
        mRecyclerView!!.layoutManager = layoutManager
        mAdapter = CrmWorthAttentionUserAdapter(this, CrmWorthAttentionUserAdapter.UserCreator())
        mAdapter.setOnItemClickListener(this)
        mRecyclerView!!.adapter = mAdapter
        // The loader ties together the grid, the swipe-to-refresh view and this activity as its
        // listener.
        mPageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefreshLayout)
                .setOnPageLoaderListener(this)
                .build()
    }

    /**
     * The page size is fixed. For example, pageIndex 3 gives caseId, limit "20" and page "3". The
     * unchecked cast means the caller's E must accept a HashMap<String, String?>.
     */
    override fun <E: Any?> constructParams(pageIndex: Int): E {
        val paramsMap = HashMap<String, String?>()
        paramsMap["caseId"] = mCaseId
        paramsMap["limit"] = "20"
        paramsMap["page"] = pageIndex.toString()
        return paramsMap as E
    }

    override fun initUrlThor() {
        // The method name that the base class uses for the page requests.
        mUrlName = "customerana.queryCustomerAnaInfos"
    }

    /**
     * Only the datas list and the page index are passed on to the base class's page handling.
     */
    override fun handleMainSuccessResponse(crmWorthAttentionUsers: CrmWorthAttentionUsers, pageIndex: Int) {
        handlePageData(crmWorthAttentionUsers.datas, pageIndex)
    }

    /**
     * Appends without checking pageIndex or duplicates, then redraws the whole grid.
     */
    override fun addListData(list: ArrayList<CustomerInfo>, pageIndex: Int) {
        mAdapter.dataSet.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        mAdapter.dataSet.clear()
        mAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int, customerInfo: CustomerInfo): Boolean {
        var userInfoData = Bundle()
        // The detail page receives the customer's buyer id under the "buyer_id" key.
        userInfoData.putString("buyer_id", customerInfo.buyerId)
        (Framework.service<ILocalService>("boostbus_service") as IBoostbusService).openPage(this, "CRMDetailInfoPage", userInfoData)
        // Only the exact string "15" selects the first log resource; any other value, including
        // null, selects the second.
        if(mCustomerType == "15") {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050707, null, null)
        } else {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050717, null, null)
        }
        return false
    }

    /**
     * Each callback captures its own pageIndex, so a reply is handled for the page that requested
     * it. hideLoading runs after both success and failure.
     */
    override fun constructCallBack(pageIndex: Int): NetCallBack<CrmWorthAttentionUsers> {
        return object : NetCallBack<CrmWorthAttentionUsers>() {
            override fun onSuccess(crmWorthAttentionUsers: CrmWorthAttentionUsers) {
                handleMainSuccessResponse(crmWorthAttentionUsers, pageIndex)
                hideLoading()
            }

            override fun onFail(iRequestError: IRequestError) {
                handleMainFailureResponse(iRequestError, pageIndex)
                hideLoading()
            }
        }
    }

    // Applies the offsets found in the map under the top/left/right/bottom decoration keys
    class SpaceItemDecoration(private val spaceValueMap: HashMap<String, Int>) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // A side is written only when its key is present; otherwise it keeps the offset
            // RecyclerView passed in.
            if (spaceValueMap["top_decoration"] != null) {
                outRect.top = spaceValueMap["top_decoration"]!!
            }

            if (spaceValueMap["left_decoration"] != null) {
                outRect.left = spaceValueMap["left_decoration"]!!
            }

            if (spaceValueMap["right_decoration"] != null) {
                outRect.right = spaceValueMap["right_decoration"]!!
            }

            if (spaceValueMap["bottom_decoration"] != null) {
                outRect.bottom = spaceValueMap["bottom_decoration"]!!
            }
        }

        companion object
    }

}
