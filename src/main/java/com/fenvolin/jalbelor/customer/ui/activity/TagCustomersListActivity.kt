/*
 * Lists the customers that carry one tag, page by page, and lets the user open a customer or the
 * tag's edit page. The tag id, name and count come from the launching intent. The base pagination
 * class calls constructParams and constructCallBack to fetch a page, and the callback passes the
 * result through handleMainSuccessResponse into handlePageData. A rename or refresh can arrive
 * from a Flutter broadcast, a boostbus message or an activity result; the broadcast and message
 * paths reload from page 0, and the activity result asks the page loader to refresh. The options
 * menu item stays disabled until the first page arrives.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfo
import com.fenvolin.jalbelor.customer.model.TagCustomersListMode
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.TagCustomersListAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.network.api.IRequestError
import com.jalnelix.flutter.plugin.FlutterBroadcastHelper
import com.qualator.framework.Framework

import org.json.JSONObject

class TagCustomersListActivity : BaseCrmPaginationCompatActivity<TagCustomersListMode, LabelCustomerInfo>(), AbsAdapter.OnItemClickListener<LabelCustomerInfo> {
    @BindView(R.id.repurchase_refresh_layout)
    lateinit var mRefreshLayout: SwipeRefreshLayout

    private var mLabelName: String? = null
    private var mLabelID: String? = null
    /**
     * Taken from the intent and passed unchanged to the edit page; the fetched total_count never
     * updates it.
     */
    private var mLabelCustomerCount: Long = 0

    private lateinit var mAdapter: TagCustomersListAdapter
    private var mMenuItem: MenuItem? = null
    /**
     * Request code used when opening the label edit page for a result.
     */
    private val REQUEST_EDIT_LABEL: Int = 10012
    private lateinit var mMessageHelper: FlutterBroadcastHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mLabelID = intent.getStringExtra("tag_id")
        mLabelName = intent.getStringExtra("tag_name")
        mLabelCustomerCount = intent.getLongExtra("tag_customer_count", 0)

        setOriginalTitle(mLabelName)

        // Page index 0 with both flags true, the same call used by the broadcast and message
        // reload paths below.
        requestMainData(true, true, 0)

        mMessageHelper = FlutterBroadcastHelper()
        // The receiver stays registered until onDestroy, and each broadcast goes to
        // applyLabelUpdate.
        mMessageHelper.registerReceiver(this) { action, params ->
            applyLabelUpdate(action, params)
        }
    }

    private fun applyLabelUpdate(action: String, params: JSONObject) {
        // Any non-null labelName is taken through toString(), so the title changes even for an
        // empty value, unlike handleMessage, which skips empty names.
        if (params.has("labelName")) {
            val labelName = params.get("labelName")
            if (labelName != null) {
                mLabelName = labelName.toString()
                setOriginalTitle(mLabelName)
            }

        }
        // Re-enables refreshing on the page loader before the reload from page 0.
        mPageLoader?.setRefreshable(true)
        requestMainData(true, true, 0)
    }

    override fun handleMessage(intent: Intent?) {
        if (intent == null) return

        // "refreshTags" reloads after an optional rename; otherwise only the editCustomerSuccess
        // or editCustomerNote flags trigger a reload, and any other message is ignored.
        if (intent?.action == "refreshTags") {
            if (intent.hasExtra("labelName")) {
                val labelName = intent.getStringExtra("labelName")
                if (!TextUtils.isEmpty(labelName)) {
                    mLabelName = labelName
                    setOriginalTitle(mLabelName)

                }
            }
            mPageLoader?.setRefreshable(true)
            requestMainData(true, true, 0)
        } else if (intent.getBooleanExtra("editCustomerSuccess", false)
                || intent.getBooleanExtra("editCustomerNote", false)) {
            mPageLoader?.setRefreshable(true)
            requestMainData(true, true, 0)
        }

    }

    override fun initResourceRefs(view: View) {
        val lst = findViewById<RecyclerView>(R.id.tag_list)
        lst.setHasFixedSize(true)
        lst.setLayoutManager(LinearLayoutManager(this))
        // The adapter holds the rows that addListData appends and clearViewList removes, so it
        // must exist before the first response; this activity receives its item clicks.
        mAdapter = TagCustomersListAdapter(this, TagCustomersListAdapter.TagCustomerViewHolderCreator())
        mAdapter.setOnItemClickListener(this)
        lst.setAdapter(mAdapter)

        // The loader drives paging on this RecyclerView and the swipe layout and reports back to
        // this activity as its listener; mRefreshLayout must already be bound here.
        mPageLoader = PageLoader.newBuilder(lst).setOnPageLoaderListener(this)
                .setRefreshView(mRefreshLayout).build()
    }

    override fun <E : Any?> constructParams(pageIndex: Int): E {
        val params = HashMap<String, String?>()
        params["tag_id"] = mLabelID
        params["page"] = pageIndex.toString()
        // The page size is fixed at 20, and the page index is sent as given, which is 0 on every
        // reload from this class.
        params["page_size"] = "20"

        return params as E
    }

    override fun initUrlThor() {
        mUrlName = "tag.getCustomerInfoListByTagId"
    }

    override fun handleMainSuccessResponse(result: TagCustomersListMode, pageIndex: Int) {
        // Safe call because the menu may not be created yet; enabling it makes the edit action
        // usable.
        mMenuItem?.isEnabled = true

        // Appends the total to mOriginalTitle in parentheses, so a total_count of 12 with an
        // original title "VIP" shows "VIP(12)"; a count of zero shows the original title alone.
        if (result.total_count > 0) {
            title = mOriginalTitle + "(" + result.total_count + ")"
        } else {
            title = mOriginalTitle
        }

        handlePageData(result.list, pageIndex)
    }

    /**
     * Appends to the rows already shown; emptying the list is left to clearViewList.
     */
    override fun addListData(list: ArrayList<LabelCustomerInfo>, pageIndex: Int) {
        mAdapter.getDataSet().addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        mAdapter.getDataSet().clear()
        mAdapter.notifyDataSetChanged()
    }

    override fun constructCallBack(pageIndex: Int): NetCallBack<TagCustomersListMode> {
        return object : NetCallBack<TagCustomersListMode>() {
            override fun onSuccess(success: TagCustomersListMode) {
                // Loading is hidden before the response is handled, on both success and failure.
                hideLoading()
                handleMainSuccessResponse(success, pageIndex)
            }

            override fun onFail(error: IRequestError) {
                hideLoading()
                handleMainFailureResponse(error, pageIndex)
            }
        }
    }

    /**
     * Handles any request code that returns RESULT_OK, including REQUEST_EDIT_LABEL; a non-empty
     * labelName renames the title, and refresh=true makes the page loader refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (data != null) {
                val action = data.extras
                if (action != null) {
                    if (action.containsKey("labelName")) {
                        val labelName = action.getString("labelName")
                        if (!TextUtils.isEmpty(labelName)) {
                            mLabelName = labelName
                            setOriginalTitle(mLabelName)
                        }
                    }
                    if (action.containsKey("refresh")) {
                        if (action.getBoolean("refresh")) {
                            mPageLoader?.doRefresh(false, true)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        mMenuItem = menu.add("")
        mMenuItem?.setTitle(R.string.crm_com_management)
        mMenuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Opens the label edit page for a result with the tag's name, id and stored count, logs
        // the click, and returns false.
        mMenuItem?.setOnMenuItemClickListener {
            val extras = Bundle()
            extras.putString("tag_name", mLabelName)
            extras.putString("tag_id", mLabelID)
            extras.putLong("tag_customer_count", mLabelCustomerCount)
            (Framework.service("boostbus_service") as IBoostbusService).openPageForResult(
                    this@TagCustomersListActivity, "CRMLabelEditPage", extras, REQUEST_EDIT_LABEL)
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050530, mLabelID, null)
            false
        }

        // Disabled until handleMainSuccessResponse runs, so the edit page cannot be opened before
        // data loads.
        mMenuItem?.isEnabled = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onItemClick(i: Int, labelCustomerInfo: LabelCustomerInfo): Boolean {
        // Entries with is_visitor == 1 show a no-customer dialog instead of opening details,
        // unless the activity is finishing.
        if (labelCustomerInfo.is_visitor == 1 && !isFinishing) {
            CustomerUtils.createNoCustomerDialog(this).show()
            return false
        }
        val bundle = Bundle()
        bundle.putString("buyer_id", labelCustomerInfo.buyer_id)
        // Passes the buyer id and the tag header string as the source to the detail page.
        bundle.putString("source", getString(R.string.crm_header_title_tag))
        (Framework.service("boostbus_service") as IBoostbusService)
                .openPage(this@TagCustomersListActivity, "CRMDetailInfoPage", bundle)
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver does not stay registered after
        // the activity is destroyed.
        mMessageHelper.unRegisterReceiver(this)
    }
}
