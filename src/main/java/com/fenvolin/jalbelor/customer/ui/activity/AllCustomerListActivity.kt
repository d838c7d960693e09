/*
 * Shows a paged list of every customer, with a header of customer counts and a row of source tags
 * that filter the list. onCreate asks for the first page. constructParams builds each page request
 * and constructCallBack routes the reply. A good reply goes to handleMainSuccessResponse, which
 * fills the title, header counts and tags, then passes the rows on to handlePageData. A tap on a
 * tag stores its id in mCustomerSource and refreshes, so every later request is filtered by that
 * id. The header holder is attached by clearViewList, and the empty footer by showDataIsNull.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.alibaba.fastjson.TypeReference
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.AllCustomerInfo
import com.fenvolin.jalbelor.customer.model.CustomerSelectNum
import com.fenvolin.jalbelor.customer.model.TagInfo
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmPaginationCompatActivity
import com.fenvolin.jalbelor.customer.ui.adapter.AllCustomersAdapter
import com.fenvolin.jalbelor.customer.ui.adapter.TagFlowAdapter
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout
import com.fenvolin.jalbelor.network.api.IRequestError
import kotterknife.bindView

class AllCustomerListActivity : BaseCrmPaginationCompatActivity<AllCustomerInfo, AllCustomerInfo.AllCustomerItem>(), AbsAdapter.OnItemClickListener<AllCustomerInfo.AllCustomerItem> {
    /**
     * Resolved lazily on first access, so it must not be read before the content view exists;
     * initResourceRefs is the first user.
     */
    val mRecyclerView: RecyclerView by bindView(R.id.crm_all_customers_list)
    /**
     * Nullable because ButterKnife fills it; it is passed to PageLoader as the pull-to-refresh
     * view.
     */
    @JvmField
    @BindView(R.id.crm_swiperefresh)
    internal var mRefreshLayout: SwipeRefreshLayout? = null

    private lateinit var mTagsSelectLayout: TagGroupLayout
    private lateinit var mTagAdapter: TagAdapter2
    private lateinit var mAdapter: AllCustomersAdapter
    lateinit var mHeaderViewHolder: AttachmentViewHolder
    private var mFootViewHolder: AttachmentViewHolder? = null
    /**
     * Sent as the customerSource request field. It stays "-1" until a tag is tapped, and while it
     * is "-1", initTags calls uncheckTag(0, 0) on the first tag.
     */
    private var mCustomerSource = "-1"
    private lateinit var mTotalNumView: TextView
    private lateinit var mNumIn7dView: TextView
    private lateinit var mNumIn30dView: TextView
    private lateinit var totalLayout: View
    private var mDialogDesc: String? = ""
    /**
     * Replaced by each successful reply and shown as the message of the dialog opened from the
     * header total; it is empty before the first reply.
     */
    private var desc = ""


    /**
     * Sets the endpoint name and the type the reply is parsed into; pages count from 1, and
     * onCreate starts from mStartIndex.
     */
    override fun initUrlThor() {
        mUrlName = "customer.select.allCustomerList"
        mTypeReference = object : TypeReference<AllCustomerInfo>() {}
        mStartIndex = 1
    }

    /**
     * The adapter is set before PageLoader is built on the same RecyclerView. The header and
     * footer holders are only created here; neither is attached to the adapter yet.
     */
    override fun initResourceRefs(view: View) {
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        mAdapter = AllCustomersAdapter(this, AllCustomersAdapter.AllCustomersViewCreator())
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.setAdapter(mAdapter)
        mPageLoader = PageLoader.newBuilder(mRecyclerView).setRefreshView(mRefreshLayout).setOnPageLoaderListener(this).build()
        initHeaderView(LayoutInflater.from(this))
        initFooterView(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle("全部客户")
        requestMainData(true, true, mStartIndex)
    }

    override fun initHeaderView(inflater: LayoutInflater) {
        val view = inflater.inflate(R.layout.customer_people_number_layout, null)
        var textView = view.findViewById<View>(R.id.crm_customers_total_num_text) as TextView
        textView.text = "客户总数"
        mTotalNumView = view.findViewById<View>(R.id.crm_tab_customer_numsum_total) as TextView
        mNumIn7dView = view.findViewById<View>(R.id.crm_tab_customer_numsum_period) as TextView
        mNumIn30dView = view.findViewById<View>(R.id.crm_tab_customer_numsum_phase) as TextView
        mTagsSelectLayout = view.findViewById<View>(R.id.general_tags_container) as TagGroupLayout
        mTagsSelectLayout.setOnTagClickListener(object : TagGroupLayout.OnTagClickListener<TagInfo> {
            override fun onTagClick(view: View,
                                    pos: Int,
                                    childPos: Int,
                                    opta: Boolean,
                                    tagInfo: TagInfo,
                                    flowLayout: WDFlowLayout): Boolean {
                // The tapped tag is read by the same pos and childPos the layout reports, then its
                // id becomes the filter for the refresh below.
                mTagsSelectLayout.uncheckTag(pos, childPos)
                // Throws if the adapter has no item at that position.
                val tag = mTagAdapter.getItem(pos, childPos)!!
                mCustomerSource = tag.id

                onRefresh()
                return false
            }
        })
        mTagAdapter = TagAdapter2()
        mTagsSelectLayout.setAdapter(mTagAdapter)

        totalLayout = view.findViewById(R.id.customers_total_layout)
        totalLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val builder = TextAlertDialog.Builder(getContext())
                // This is the activity title, which handleMainSuccessResponse may already have
                // extended with the count.
                builder.setTitle(title)
                builder.setMessage(desc)
                builder.setPositiveButton(getString(R.string.crm_com_iknown), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                val dialog = builder.create()
                dialog.show()
            }
        })
        // Kept so clearViewList can add it to the adapter as its header.
        mHeaderViewHolder = AttachmentViewHolder(this, view)
    }

    override fun initFooterView(inflater: LayoutInflater) {
        val view = inflater.inflate(R.layout.crm_category_no_data, null)
        mFootViewHolder = AttachmentViewHolder(getContext(), view)
    }

    /**
     * All tags go into one group, so every tag lives in group 0 of the adapter, and childPos
     * indexes the tag itself.
     */
    private fun initTags(tagInfos: ArrayList<TagInfo>) {
        // With no tags, the whole tag row is hidden instead of showing an empty layout.
        if (tagInfos == null || tagInfos.isEmpty()) {
            mTagsSelectLayout.visibility = View.GONE
            return
        }
        val tagList = ArrayList<List<TagInfo>>()
        tagList.add(tagInfos)
        mTagAdapter.setData(tagList)
        mTagsSelectLayout.visibility = View.VISIBLE
        if ("-1" == mCustomerSource) {
            mTagsSelectLayout.uncheckTag(0, 0)
        }
    }

    /**
     * Reloads the list when another screen reports a saved customer or a saved note; any other
     * intent leaves the list as it is.
     */
    override fun handleMessage(intent: Intent?) {
        super.handleMessage(intent)
        if (intent == null) {
            return
        }
        val editCustomerSuccess = intent.getBooleanExtra("editCustomerSuccess", false)
        val editCustomerNote = intent.getBooleanExtra("editCustomerNote", false)
        if (editCustomerSuccess || editCustomerNote) {
            mPageLoader?.doRefresh(false, true)
        }
    }

    /**
     * Removes the empty-list footer so it does not stay under fresh rows; showDataIsNull adds it
     * back if the new result is empty.
     */
    override fun updateUIBeforeRefresh() {
        if (mFootViewHolder != null) {
            mAdapter.attachment.removeFooter(mFootViewHolder)
        }
    }

    override fun handleMainSuccessResponse(result: AllCustomerInfo, pageIndex: Int) {
        // With total_count 12 the title reads "全部客户(12)"; with 0 it shows the plain original
        // title.
        title = if (result.total_count > 0) "$mOriginalTitle(${result.total_count})" else mOriginalTitle
        mTotalNumView.text = result.num?.people_num
        displayTotal(result.num?.date_num?.num_7, mNumIn7dView, 7)
        displayTotal(result.num?.date_num?.num_30, mNumIn30dView, 30)
        // The tags are rebuilt on every successful page, so counts shown in the tags follow the
        // latest reply.
        initTags(result.tag_list)
        handlePageData(result.list, pageIndex)
        desc = result.desc
    }

    /**
     * A missing count maps to -1, and only counts of 0 or more produce text, so the view is hidden
     * when the reply has no figure. For example, date 7 with addNum 3 yields "7" followed by the
     * formatted string, rendered as HTML.
     */
    private fun displayTotal(customerNum: CustomerSelectNum.NumInfo?, target: TextView, date: Int) {
        val addNum = customerNum?.addNum ?: -1
        val sb = java.lang.StringBuilder()
        if (addNum >= 0) {
            sb.append(date.toString())
            sb.append(getContext().getString(R.string.crm_list_add_num_in_days, customerNum?.addNum))
        }
        if (sb.isNotEmpty()) {
            target.visibility = View.VISIBLE
            target.text = Html.fromHtml(sb.toString())
        } else {
            target.visibility = View.GONE
        }
    }

    override fun constructCallBack(pageIndex: Int): NetCallBack<AllCustomerInfo> {
        return object : NetCallBack<AllCustomerInfo>() {
            override fun onSuccess(result: AllCustomerInfo) {
                //更新UI
                hideLoading()
                handleMainSuccessResponse(result, pageIndex)
            }

            override fun onFail(code: IRequestError) {
                //更新UI
                hideLoading()
                handleMainFailureResponse(code, pageIndex)
            }
        }
    }

    /**
     * Every value is a string; the page size is fixed at 20. The map is cast unchecked to E, so
     * callers must expect a HashMap<String, String>.
     */
    override fun <E> constructParams(pageIndex: Int): E {
        val params = HashMap<String,String>()
        params["page"] = pageIndex.toString()
        params["page_size"] = "20"
        params["customerSource"] = mCustomerSource
        return params as E
    }

    /**
     * Appends rows instead of replacing them; an empty or null page changes nothing, and clearing
     * is left to clearViewList.
     */
    override fun addListData(customerList: ArrayList<AllCustomerInfo.AllCustomerItem>?, pageIndex: Int) {
        if (customerList != null && !customerList.isEmpty()) {
            mAdapter.dataSet.addAll(customerList)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The header is added only while the adapter has none, so repeated refreshes never stack a
     * second header.
     */
    override fun clearViewList() {
        if (mAdapter.attachment.headerCount < 1) {
            mAdapter.attachment.addHeader(mHeaderViewHolder)
        }
        mAdapter.dataSet.clear()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the no-data layout when a refresh returns no rows.
     */
    override fun showDataIsNull() {
        mAdapter.attachment.addFooter(mFootViewHolder)
    }

    override fun showMoreDataIsNull() {

        mPageLoader?.setLoading(0)
    }

    /**
     * An inner class, so it can inflate with the activity context. A tag reads "name count" when
     * count is non-empty, or just the name otherwise. Checked tags get a red text color and a
     * highlighted background.
     */
    inner class TagAdapter2 : TagFlowAdapter<TagInfo>() {
        override fun getView(parent: WDFlowLayout, groupPos: Int, childPos: Int, tagInfo: TagInfo?): View {
            val tv = LayoutInflater.from(getContext()).inflate(R.layout.crm_tag_item, null) as TextView
            val text: String = if (tagInfo != null) {
                if (!tagInfo.count.isNullOrEmpty()) {
                    "${tagInfo.name} ${tagInfo.count}"
                } else {
                    tagInfo.name
                }
            } else {
                ""
            }
            tv.text = text
            if (isChecked(groupPos, childPos)) {
                tv.setTextColor(Color.parseColor("#C60A1E"))
                tv.setBackgroundResource(R.drawable.crm_tag_bg_hl)
            } else {
                tv.setTextColor(Color.parseColor("#737373"))
                tv.setBackgroundResource(R.drawable.crm_tag_bg)
            }
            return tv
        }


    }

    /**
     * A null row is ignored and returns false. Otherwise the customer's buyer_id and the list
     * title as source are routed to CRMDetailInfoPage, and true marks the tap as handled.
     */
    override fun onItemClick(position: Int, data: AllCustomerInfo.AllCustomerItem?): Boolean {
        if (data == null) {
            return false
        }
        val bundle = Bundle()
        bundle.putString("buyer_id", data.buyer_id)
        bundle.putString("source", getString(R.string.crm_list_title_normal))
        KDRouter.activity("CRMDetailInfoPage")
            .putExtra("buyer_id", data.buyer_id)
            .putExtra("source", getString(R.string.crm_list_title_normal))
            .action(this@AllCustomerListActivity)
        return true
    }


}
