/*
 * Shows a list of cases for the customer type passed in the intent, with a header whose text comes
 * from the loaded model's title. Loading goes through the base page: initUrlThor names the
 * request, constructParams supplies its parameters and handleMainSuccessResponse fills the
 * adapter. Tapping an item clears its red point, opens a detail page through the boostbus service
 * and logs a click. Scrolling drives exposure logging: when the list goes idle, a delayed task
 * logs each visible case once, and a new drag or fling cancels the pending task.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmWorthAttention
import com.fenvolin.jalbelor.customer.model.CrmWorthAttentionModel
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmSinglePageActivity
import com.fenvolin.jalbelor.customer.ui.adapter.CrmWorthAttentionAdapter
import com.qualator.framework.Framework
import com.qualator.framework.service.ILocalService

import kotterknife.bindView

/**
 * CRM精彩案例
 */
class CrmWorthAttentionActivity : BaseCrmSinglePageActivity<CrmWorthAttentionModel>(), AbsAdapter.OnItemClickListener<CrmWorthAttention> {

    val mRecyclerView by bindView<RecyclerView>(R.id.crm_worth_attention_recycler)

    /**
     * Read from the intent in onCreate. The value "15" selects one pair of log ids and any other
     * value selects the other pair. It is also sent as a request parameter and passed to the
     * detail page.
     */
    private lateinit var mCustomerType: String

    private lateinit var mAdapter: CrmWorthAttentionAdapter

    private lateinit var mHeaderView: View

    /**
     * Case ids already logged as exposed, so each case is logged at most once while this activity
     * lives.
     */
    private val mUploadList = ArrayList<String>()

    private val mHandler = Handler()

    /**
     * The pending exposure task. Null means none is scheduled. stopUploadExposure clears it.
     */
    private var mRunnable: ExposureRunnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before requestMainData, because constructParams and onItemClick read this lateinit
        // field.
        mCustomerType = intent.getStringExtra("customerType")

        setOriginalTitle(R.string.crm_worth_attention_title)
        showLoading()
        requestMainData(true, true)
    }

    override fun initResourceRefs(view: View) {

        with(mRecyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@CrmWorthAttentionActivity)
            mAdapter = CrmWorthAttentionAdapter(this@CrmWorthAttentionActivity, CrmWorthAttentionAdapter.WorthAttentionCreator())
            mAdapter.setOnItemClickListener(this@CrmWorthAttentionActivity)
            adapter = mAdapter
            // initHeaderView ignores the inflater passed here and uses the activity's own
            // layoutInflater. The header is only inflated at this point; it is attached later, in
            // handleMainSuccessResponse.
            LayoutInflater.from(this@CrmWorthAttentionActivity).let { initHeaderView(it) }
        }

        mRecyclerView.addOnScrollListener(ExposureScrollListener())
    }

    override fun initHeaderView(inflater: LayoutInflater?) {
        mHeaderView = layoutInflater.inflate(R.layout.crm_worth_attention_header, null)
    }

    override fun initUrlThor() {
        mUrlName = "customerana.queryCustomerAnaCasess"
    }

    override fun handleMainSuccessResponse(crmWorthAttention: CrmWorthAttentionModel) {
        (mHeaderView.findViewById<View>(R.id.crm_worth_attention_header_desc) as TextView).text = crmWorthAttention.title

        // Checking headerCount means repeated successful responses keep a single header.
        if (mAdapter.attachment.headerCount < 1) {
            mAdapter.attachment.addHeader(AttachmentViewHolder(this@CrmWorthAttentionActivity, mHeaderView))
        }

        // New rows are appended rather than replacing the old ones. A null list leaves the rows
        // unchanged, but the header text is still updated.
        crmWorthAttention.list?.let {
            mAdapter.dataSet.addAll(it)
            mAdapter.notifyDataSetChanged()
        }

    }

    override fun onItemClick(position: Int, worthAttentionItem: CrmWorthAttention?): Boolean {

        if (null == worthAttentionItem) {
            return false
        }

        // The whole list is redrawn so the cleared red point disappears.
        worthAttentionItem.redPoint = 0

        mAdapter.notifyDataSetChanged()

        val infoBundle = Bundle()
        infoBundle.putString("caseId", worthAttentionItem.caseId)
        infoBundle.putString("customerType", mCustomerType)

        val boostbusService = Framework.service<ILocalService>("boostbus_service") as IBoostbusService
        boostbusService.openPage(this, "CRMRecentImportantDetailPage", infoBundle)

        if (mCustomerType == "15") {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050705, worthAttentionItem.caseId, null, worthAttentionItem.caseId)
        } else {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050715, worthAttentionItem.caseId, null, worthAttentionItem.caseId)
        }
        // Returns false in every case, including a null item.
        return false

    }

    /**
     * Returns a map with the single key customerType. The unchecked cast lets the caller choose E.
     */
    override fun <E> constructParams(): E {
        val params = HashMap<String, String>()
        params["customerType"] = mCustomerType
        return params as E
    }

    inner class ExposureScrollListener : RecyclerView.OnScrollListener() {

        /**
         * 首次滑动在onScroll中回调
         */
        private var firstScroll = true

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Dragging and settling cancel any pending exposure task. Every other state, such as
            // idle, schedules one.
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    stopUploadExposure()
                }
                RecyclerView.SCROLL_STATE_SETTLING -> {
                    stopUploadExposure()
                }
                else -> {
                    startUploadExposure(recyclerView)
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The first onScrolled call starts exposure without waiting for a change in scroll
            // state.
            if (firstScroll) {
                startUploadExposure(recyclerView)
                firstScroll = false
            }
        }

    }

    fun startUploadExposure(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val manager = recyclerView.layoutManager as LinearLayoutManager
            // Adapter positions are turned into dataSet indices by subtracting the header count.
            // For example, with one header and adapter positions 0 to 4 visible, first is max(0,
            // -1) = 0 and end is 3, covering data indices 0 to 3.
            val first = maxOf(0, manager.findFirstVisibleItemPosition() - mAdapter.attachment.headerCount)
            val end = manager.findLastVisibleItemPosition() - mAdapter.attachment.headerCount
            // An existing task is reused with the range it was built with and posted again.
            if (mRunnable == null) {
                mRunnable = ExposureRunnable(first, end)
            }
            // The task runs 500 ms later unless a drag or fling removes it first.
            mHandler.postDelayed(mRunnable, 500)
        }
    }

    fun stopUploadExposure() {
        if (null != mRunnable) {
            mHandler.removeCallbacks(mRunnable)
            mRunnable = null
        }
    }

    inner class ExposureRunnable constructor(private val firstVisiblePosition: Int, private val lastVisiblePosition: Int) : Runnable {

        override fun run() {
            // If the data is shorter than the last index, nothing is logged. For example, size 3
            // with lastVisiblePosition 4 returns at once.
            if (mAdapter.dataSet.size < lastVisiblePosition) {
                return
            }
            try {
                // The range is inclusive at both ends.
                for (index in firstVisiblePosition..lastVisiblePosition) {
                    val entity = mAdapter.dataSet.get(index) as CrmWorthAttention
                    if (!mUploadList.contains(entity.caseId)) {
                        if ("15" == mCustomerType) {
                            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050735, entity.caseId, null, entity.caseId)
                        } else {
                            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050745, entity.caseId, null, entity.caseId)
                        }
                        mUploadList.add(entity.caseId)
                    }
                }
                // Clearing mRunnable here makes the next idle state build a task with a fresh
                // range. An exception ends the run without this call, so mRunnable stays set.
                stopUploadExposure()
            } catch (e: Exception) {

            }

        }

    }

}
