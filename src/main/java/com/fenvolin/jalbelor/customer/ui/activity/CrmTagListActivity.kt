/*
 * Shows a paginated list of customer tags and lets the user open, create or delete them. The
 * pagination base class requests "customer.tagList" with constructParams and constructCallBack,
 * and each page result goes through handleMainSuccessResponse to handlePageData, which drives
 * addListData, clearViewList and showDataIsNull. Tapping a tag opens an edit page when no
 * customers use it, and otherwise a page of its customers. A long press confirms and then deletes
 * the tag with a separate request. Page 0 is reloaded when a Flutter broadcast arrives or the
 * "refreshTags" action is handled.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmTagListInfo
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.CrmTagListAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.jalnelix.flutter.plugin.FlutterBroadcastHelper
import com.qualator.framework.Framework

import java.util.ArrayList
import java.util.HashMap

import kotterknife.bindView

class CrmTagListActivity : BaseCrmPaginationCompatActivity<CrmTagListInfo, CrmTagListInfo.TagInfo>(), AbsAdapter.OnItemClickListener<CrmTagListInfo.TagInfo>, AbsAdapter.OnItemLongClickListener<CrmTagListInfo.TagInfo> {

    val mNodataView: View by bindView(R.id.crm_tag_list_no_data)
    val mRefreshLayout: SwipeRefreshLayout by bindView(R.id.crm_tag_refresh_layout)
    val mRecyclerView: RecyclerView by bindView(R.id.crm_tag_list)
    /**
     * Set in initResourceRefs, which must run before any page result reaches addListData or
     * clearViewList, or those calls throw because the field is still uninitialized.
     */
    private lateinit var mTagAdapter: CrmTagListAdapter
    /**
     * Created in onCreate and unregistered in onDestroy, so both calls use the same helper
     * instance.
     */
    private lateinit var mMessageHelper : FlutterBroadcastHelper


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle(R.string.crm_main_tag)
        // Loads page 0 on creation with both flags true, while the later reloads pass false for
        // both.
        requestMainData(true, true, 0)

        // 监听flutter消息，刷新标签列表
        mMessageHelper = FlutterBroadcastHelper()
        // The listener ignores the message name and params, so any received broadcast reloads page
        // 0.
        mMessageHelper.registerReceiver(this) { name, params ->
            requestMainData(false,false,0)
        }
    }

    override fun initResourceRefs(view: View) {

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mTagAdapter = CrmTagListAdapter(this, CrmTagListAdapter.TagInfoCreator())
        mTagAdapter.setOnItemClickListener(this)
        mTagAdapter.setOnItemLongClickListener(this)
        mRecyclerView.adapter = mTagAdapter

        // Connects the list and the swipe-refresh view to this activity, which receives the
        // loader's paging callbacks.
        mPageLoader = PageLoader.newBuilder(mRecyclerView).setRefreshView(mRefreshLayout).setOnPageLoaderListener(this).build()

        findViewById<View>(R.id.crm_tag_list_footer_create_tag).setOnClickListener {
            val bundle = Bundle()
            // The Bundle is empty, so the edit page opens without a tag_id, unlike the item-click
            // path.
            val boostbusService = Framework.service("boostbus_service") as IBoostbusService
            boostbusService.openPage(this@CrmTagListActivity, "CRMLabelEditPage", bundle)
            SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100409, null, null)
        }
    }


    override fun initUrlThor() {
        // The base class uses this name as the endpoint for every page request.
        mUrlName = "customer.tagList"
    }

    override fun handleMainSuccessResponse(crmTagListInfo: CrmTagListInfo, pageIndex: Int) {
        handlePageData(crmTagListInfo.list, pageIndex)

    }


    override fun addListData(list: ArrayList<CrmTagListInfo.TagInfo>, pageIndex: Int) {
        // Rows are appended, so successive pages accumulate and only clearViewList empties the
        // set.
        mTagAdapter.dataSet.addAll(list)
        mTagAdapter.notifyDataSetChanged()
        // Only the first page hides the empty view, and later pages leave its visibility
        // unchanged.
        if (pageIndex == mStartIndex) {
            mNodataView.visibility = View.GONE
        }
    }

    override fun clearViewList() {
        mTagAdapter.dataSet.clear()
        mTagAdapter.notifyDataSetChanged()
    }

    override fun showDataIsNull() {
        mNodataView.visibility = View.VISIBLE
    }

    @Suppress("UNCHECKED_CAST")
    override fun <E> constructParams(pageIndex: Int): E {
        val params = HashMap<String, String>()
        params["page"] = pageIndex.toString()
        params["pageSize"] = "20"

        return params as E
    }

    override fun onItemClick(position: Int, labelInfo: CrmTagListInfo.TagInfo): Boolean {
        val bundle = Bundle()
        bundle.putString("tag_name", labelInfo.tag_name)
        bundle.putString("tag_id", labelInfo.tagId)

        // Only an unused tag (count 0) goes to the edit page, with the count added as a long. A
        // used tag opens the customers page with just its name and id.
        if (labelInfo.count == 0) {
            // 是没有被应用的标签，可以修改标签名字
            bundle.putLong("tag_customer_count", labelInfo.count.toLong())
            val boostbusService = Framework.service("boostbus_service") as IBoostbusService
            boostbusService.openPage(this, "CRMLabelEditPage", bundle)
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050530, labelInfo.tagId, null)
        } else {
            // 是有被应用标签
            val boostbusService = Framework.service("boostbus_service") as IBoostbusService
            boostbusService.openPage(this, "CRMTagCustomersPage", bundle)
        }
        // Both branches return false to the adapter.
        return false
    }

    override fun onItemLongClick(position: Int, tagInfo: CrmTagListInfo.TagInfo): Boolean {
        showDelLabelAlert(tagInfo)
        return false
    }

    private fun showDelLabelAlert(tagInfo: CrmTagListInfo.TagInfo) {
        TextAlertDialog.Builder(this)
                .setMessage(R.string.crm_delete_label_alert)
                .setNegativeButton(R.string.crm_com_cancel, null)
                .setPositiveButton(R.string.crm_com_confirm, DialogInterface.OnClickListener { dialog, which ->
                    deleteLabel(tagInfo)
                })
                .create().show()
    }

    private fun deleteLabel(tagInfo: CrmTagListInfo.TagInfo) {
        // The loading indicator is hidden in both onFail and onFinished.
        showLoading()
        val param = HashMap<String, String>()
        param["tag_id"] = tagInfo.tagId

        ApiExecManager.getInstance()
                .asyncThorRequest("wdcrm", "tag.deleteTag", "1.0", param, object : Callback.DefaultCommonCallback<String>() {
                    override fun onSuccess(iResultResponse: String?) {
                        // Removes the row locally on success instead of reloading the list, taking
                        // out the first entry equal to tagInfo.
                        mTagAdapter.dataSet.remove(tagInfo)
                        mTagAdapter.notifyDataSetChanged()

                    }

                    override fun onFail(requestError: IRequestError?) {
                        hideLoading()
                        val des = requestError!!.description
                        // An empty or null error description falls back to the generic network
                        // error string.
                        val showContent = if (TextUtils.isEmpty(des)) getString(R.string.crm_custom_search_net_error) else des
                        showToast(showContent)
                    }

                    override fun onFinished() {
                        hideLoading()
                    }
                })
    }

    override fun constructCallBack(pageIndex: Int): NetCallBack<*> {

        // Each callback captures its own pageIndex, so a late response is still routed to the page
        // that requested it.
        return object : NetCallBack<CrmTagListInfo>() {
            override fun onSuccess(result: CrmTagListInfo) {
                handleMainSuccessResponse(result, pageIndex)
                hideLoading()
            }

            override fun onFail(iRequestError: IRequestError) {
                hideLoading()
                handleMainFailureResponse(iRequestError, pageIndex)
            }
        }
    }

    override fun handleMessage(intent: Intent?) {
        super.handleMessage(intent);
        // The safe call makes a null intent fail the comparison, so no reload happens.
        if ("refreshTags" == intent?.action) {
            requestMainData(false, false, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver registered in onCreate, so broadcasts stop reloading the list
        // after destruction.
        mMessageHelper.unRegisterReceiver(this)
    }
}
