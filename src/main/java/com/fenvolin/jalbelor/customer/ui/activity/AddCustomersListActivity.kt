/*
 * Loads a tag's customers page by page, lets the user pick customers not yet under the tag, and
 * submits the picked buyer ids to attach them to the tag. onCreate reads the tag id and requests
 * page 0. Each page's query, endpoint and callback come from the overrides below, and results
 * reach addListData through the base class's handlePageData. mCurrentSelectedMap, keyed by
 * buyer_id, links three views: the row icons, the horizontal strip of picked customers and the
 * Done menu item's title and enabled state. Tapping Done calls commitData, and leaving with a
 * selection asks for confirmation.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.Customer
import com.fenvolin.jalbelor.customer.model.CustomerList
import com.fenvolin.jalbelor.customer.model.ImagesGalleryEntry
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.AddCustomersAdapter
import com.fenvolin.jalbelor.customer.ui.adapter.ImagesGalleryAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework
import kotterknife.bindView

class AddCustomersListActivity : BaseCrmPaginationCompatActivity<CustomerList, Customer>(),
        AbsAdapter.OnItemClickListener<AddCustomersAdapter.AddCustomerSortItem> {

    /**
     * Selected customers keyed by buyer_id (a null key is possible). It outlives list reloads, so
     * addListData can re-mark rows, and its keys become buyer_id_list in commitData.
     */
    private val mCurrentSelectedMap = HashMap<String?, Customer?>()

    private val mCustomerRecyclerView: RecyclerView by bindView(R.id.crm_add_customers_list)

    private val mSelectedCustomerRecyclerView: RecyclerView by bindView(R.id.crm_all_customers_header_images)

    /**
     * Null when the "tagId" extra is absent; sent both in every page query and in the commit body.
     */
    private var mTagId: String? = null

    @BindView(R.id.crm_all_customers_header_tips)
    @JvmField
    var mHeaderTips: View? = null

    private lateinit var mAdapter: AddCustomersAdapter

    private lateinit var mGalleryAdapter: ImagesGalleryAdapter

    /**
     * Null until onCreateOptionsMenu runs, so onItemClick updates it only through safe calls.
     */
    private var mMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTagId = intent.getStringExtra("tagId")
        setOriginalTitle(R.string.crm_add_customers_list_title)
        requestMainData(true, true, 0)
    }

    override fun initResourceRefs(view: View) {
        mCustomerRecyclerView.setHasFixedSize(true)
        mCustomerRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = AddCustomersAdapter(this, AddCustomersAdapter.AddCustomerCreator())
        mAdapter.setOnItemClickListener(this)
        mCustomerRecyclerView.adapter = mAdapter
        mSelectedCustomerRecyclerView.setHasFixedSize(true)
        mSelectedCustomerRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mGalleryAdapter = ImagesGalleryAdapter(this, ImagesGalleryAdapter.GalleryItemCreator())
        mSelectedCustomerRecyclerView.adapter = mGalleryAdapter
        // Built on the customer list with this activity as page listener; commitData's failure
        // path resets it with setLoading(-1).
        mPageLoader = PageLoader.newBuilder(mCustomerRecyclerView).setOnPageLoaderListener(this).build()
    }

    /**
     * Unchecked cast of a string map; for page 2 it holds tag_id, page "2" and page_size "20".
     */
    override fun <E : Any?> constructParams(pageIndex: Int): E {
        val map = HashMap<String, Any?>()
        map["tag_id"] = mTagId
        map["page"] = pageIndex.toString()
        map["page_size"] = "20"
        return map as E
    }

    override fun initUrlThor() {
        mUrlName = "customerTag.getTagCustomerInfo"
    }

    override fun handleMainSuccessResponse(customerList: CustomerList, pageIndex: Int) {
        super.handlePageData(customerList.list, pageIndex)
    }

    /**
     * Appends rather than replaces, so clearViewList is the only way rows are emptied. A customer
     * with tag_status true gets the disabled icon whatever the map holds. Otherwise a buyer_id
     * already in mCurrentSelectedMap sets selectStatus to 1 with the selected icon, so picks
     * survive paging and reloads. Any other customer gets the unselected icon and keeps its
     * delivered selectStatus.
     */
    override fun addListData(list: ArrayList<Customer>, pageIndex: Int) {
        val itemList = ArrayList<AddCustomersAdapter.AddCustomerSortItem>()
        for (customer in list) {
            val b = AddCustomersAdapter.AddCustomerSortItem()
            b.customer = customer
            if (customer.tag_status) {
                b.imageResId = R.drawable.crm_img_customers_disabled
            } else {
                if (mCurrentSelectedMap.containsKey(customer.buyer_id)) {
                    customer.selectStatus = 1
                    b.imageResId = R.drawable.crm_img_customers_selected
                } else {
                    b.imageResId = R.drawable.crm_img_customers_unselected
                }
            }
            itemList.add(b)
        }
        mAdapter.dataSet.addAll(itemList)
        mAdapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        mAdapter.dataSet.clear()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Both paths hide loading first, then forward with the pageIndex captured for this request.
     */
    override fun constructCallBack(pageIndex: Int): NetCallBack<CustomerList> {
        return object : NetCallBack<CustomerList>() {
            override fun onSuccess(data: CustomerList) {
                hideLoading()
                handleMainSuccessResponse(data, pageIndex)
            }

            override fun onFail(requestError: IRequestError) {
                hideLoading()
                handleMainFailureResponse(requestError, pageIndex)
            }
        }
    }

    // selectStatus: 0 = unselected, 1 = selected, 2 = already tagged and not selectable
    override fun onItemClick(position: Int, item: AddCustomersAdapter.AddCustomerSortItem?): Boolean {
        // Always returns false, whatever branch runs.
        if (item == null) return false
        val tag_status = item.customer?.tag_status
        // Only rows whose tag_status is exactly false toggle. A null customer or null tag_status
        // falls to the else branch, which then sets nothing.
        if (tag_status != null && !tag_status) {
            val status = item.customer?.selectStatus
            // 0 to 1: adds to the map and appends a strip entry named by note_name if non-empty,
            // else custom_name, else "". For example, an empty note_name and custom_name "A" show
            // "A".
            if (status != null && status == 0) {
                item.customer?.selectStatus = 1
                item.imageResId = R.drawable.crm_img_customers_selected
                mAdapter.notifyItemChanged(position, item)
                mCurrentSelectedMap[item.customer?.buyer_id] = item.customer
                mGalleryAdapter.dataSet.add(ImagesGalleryEntry(item.customer?.buyer_id, item.customer?.img_head, if (!TextUtils.isEmpty(item.customer?.note_name)) item.customer?.note_name else if (TextUtils.isEmpty(item.customer?.custom_name)) "" else item.customer?.custom_name))
                mGalleryAdapter.notifyDataSetChanged()
                mHeaderTips?.visibility = View.GONE
                mSelectedCustomerRecyclerView.visibility = View.VISIBLE
            } else if (status != null && status == 1){
                item.customer?.selectStatus = 0
                item.imageResId = R.drawable.crm_img_customers_unselected
                mAdapter.notifyItemChanged(position, item)
                mCurrentSelectedMap.remove(item.customer?.buyer_id)
                mGalleryAdapter.dataSet.remove(ImagesGalleryEntry(item.customer?.buyer_id, item.customer?.img_head))
                mGalleryAdapter.notifyDataSetChanged()
                if (mGalleryAdapter.dataCount == 0) {
                    mHeaderTips?.visibility = View.VISIBLE
                    mSelectedCustomerRecyclerView.visibility = View.GONE
                }
            }
            // Runs after every toggle. With 3 picks the title becomes the done text plus "(3)",
            // and the strip scrolls to its last, newest entry.
            if (!mCurrentSelectedMap.isEmpty()) {
                mSelectedCustomerRecyclerView.scrollToPosition(mGalleryAdapter.dataCount - 1)
                mMenuItem?.isEnabled = true
                mMenuItem?.setTitle(getString(R.string.crm_com_done) + "(" + mCurrentSelectedMap.size + ")")
            } else {
                mMenuItem?.isEnabled = false
                mMenuItem?.setTitle(R.string.crm_com_done)
            }
        } else {
            // Tagged rows are forced to status 2 and never enter the map.
            item.customer?.selectStatus = 2
        }
        return false
    }

    private fun commitData() {
        showLoading()
        // Map keys are serialized to a JSON string and parsed back into a JSONArray, giving a body
        // like {"tag_id": id, "buyer_id_list": [ids]}.
        val buyerIdList = mCurrentSelectedMap.keys
        val selectedJson = JSON.toJSONString(buyerIdList)
        val jsonObject = JSONObject()
        jsonObject["tag_id"] = mTagId
        jsonObject["buyer_id_list"] = JSONArray.parseArray(selectedJson)
        ApiExecManager.getInstance().asyncThorRequest("wdcrm",
                "tag.addTagsRelationship",
                "1.0",
                jsonObject,
                object : Callback.DefaultCommonCallback<String>() {

                    // Sends a "refreshTags" intent to three named pages, returns the same intent
                    // as an OK result, and closes.
                    override fun onSuccess(result: String) {
                        super.onSuccess(result)
                        hideLoading()
                        val intent = Intent("refreshTags")
                        val targetPageNames = arrayOf("CRMEditInfoPage", "CRMDetailInfoPage", "CRMTagCustomersPage")
                        (Framework.service("boostbus_service") as IBoostbusService).sendMessageToPage(targetPageNames, intent)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                    // Falls back to a local network-error string when the description is empty,
                    // and this activity stays open.
                    override fun onFail(requestError: IRequestError?) {
                        super.onFail(requestError)
                        hideLoading()
                        var description = requestError!!.getDescription()
                        if (TextUtils.isEmpty(description)) {
                            description = getString(R.string.crm_custom_search_net_error)
                        }
                        showToast(description)
                        mPageLoader?.setLoading(-1)
                    }
                })
    }

    /**
     * Routed through onBack so a pending selection is confirmed before leaving.
     */
    override fun onBackPressed() {
        onBack()
    }

    private fun onBack() {
        hideLoading()
        // The dialog appears only with a selection and only while the activity is not finishing.
        // Quit finishes and cancel just dismisses, keeping the selection.
        if (!mCurrentSelectedMap.isEmpty()) {
            if (!isFinishing) {
                TextAlertDialog.Builder(this)
                        .setMessage(getString(R.string.crm_warn_cancel_edit))
                        .setNegativeButton(getString(R.string.crm_com_cancel), null)
                        .setPositiveButton(getString(R.string.crm_com_quit)) { _, _ ->
                            finish()
                        }
                        .setNegativeButton(getString(R.string.crm_com_cancel), null)
                        .show()
            }
        } else {
            // With nothing selected, back closes immediately with no result set here.
            finish()
        }
    }

    /**
     * The single Done item starts disabled and is enabled only by onItemClick. Its click runs
     * commitData and returns true to consume the event.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        mMenuItem = menu.add("")
        mMenuItem?.let {
            it.setTitle(R.string.crm_com_done)
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            it.isEnabled = false
            it.setOnMenuItemClickListener {
                commitData()
                true
            }
        }
        return true
    }
}
