/*
 * Shows developed-customer data on a single page: a header with an optional title and one
 * horizontal bar per channel, followed by a list of customer groups. onCreate requests the data
 * once. initResourceRefs sets up the list and builds the header view, but the header is attached
 * to the adapter only when the first successful response arrives. handleMainSuccessResponse then
 * fills the title and draws each channel's bar, scaled to a width derived from the screen width
 * and the largest count's label. It also replaces the group list when the response carries groups.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.android.lib.wdutils.WDDeviceUtils
import com.fenvolin.android.lib.wdutils.WDSystemUtils
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.DevelopCustomerList
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmSinglePageActivity
import com.fenvolin.jalbelor.customer.ui.adapter.DeveloperCrmListAdapter
import kotterknife.bindView

class DeveloperCustomersListActivity: BaseCrmSinglePageActivity<DevelopCustomerList>() {

    private lateinit var mDeveloperCrmListAdapter: DeveloperCrmListAdapter
    /**
     * Wraps the header view built in initHeaderView. It is added to the adapter's attachment on
     * the first successful response.
     */
    private lateinit var mHeadViewHolder: AttachmentViewHolder
    private lateinit var mInflater: LayoutInflater
    private lateinit var mHeaderTitleView: TextView
    private lateinit var mContentView: LinearLayout

    val mRecyclerView: RecyclerView by bindView(R.id.crm_developer_list)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle(resources.getString(R.string.crm_developer_customer_title))
        requestMainData(true,true)
    }

    override fun initResourceRefs(view: View) {
        mInflater = LayoutInflater.from(this)
        val linearLayoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.setHasFixedSize(true)
        mDeveloperCrmListAdapter = DeveloperCrmListAdapter(this, DeveloperCrmListAdapter.DeveloperViewHolderCreator())
        // The header is built here, before the adapter is set, so the holder exists by the time a
        // response arrives.
        initHeaderView(mInflater)
        mRecyclerView.adapter = mDeveloperCrmListAdapter
    }

    override fun initHeaderView(layoutInflater: LayoutInflater) {
        // Inflated with no parent, so the XML root's layout params are not applied here.
        val headerView = layoutInflater.inflate(R.layout.crm_develop_customer_header, null)
        mHeaderTitleView = headerView.findViewById<View>(R.id.title) as TextView
        mContentView = headerView.findViewById<View>(R.id.channel_conent) as LinearLayout
        mHeadViewHolder = AttachmentViewHolder(this, headerView)
    }

    /**
     * This request sends no query parameters, only an empty map cast to the caller's type.
     */
    override fun <E: Any?> constructParams(): E {
        val hashMap = HashMap<String, Any?>()
        return hashMap as E
    }

    override fun initUrlThor() {
        mUrlName = "customer.accessCustomer"
    }

    override fun handleMainSuccessResponse(developCustomerList: DevelopCustomerList) {
        // The header count check keeps later successful responses, such as repeat requests, from
        // adding a second header.
        if (mDeveloperCrmListAdapter.attachment.headerCount < 1) {
            mDeveloperCrmListAdapter.attachment.addHeader(mHeadViewHolder)
        }
        fillData(developCustomerList)
    }

    private fun fillData(result: DevelopCustomerList?) {
        // A null result leaves the header and the list as they were.
        if (null == result) return
        if (!TextUtils.isEmpty(result.graph_title)) {
            mHeaderTitleView.visibility = View.VISIBLE
            mHeaderTitleView.text = (result.graph_title)
        } else {
            mHeaderTitleView.visibility = View.GONE
        }
        // Starts at 0 and ends as the largest channel num. It is used only to measure that
        // number's text width in fillHeaderInfo.
        var maxNum: Long = 0
        if (null != result.channel_num) {
            for (channelInfo in result.channel_num) {
                maxNum = Math.max(maxNum, channelInfo.num)
            }
            fillHeaderInfo(result.channel_num, maxNum)
        }
        // A null or empty group list keeps the rows that were already shown instead of clearing
        // them.
        if (null != result.group && result.group.size > 0) {
            mDeveloperCrmListAdapter.dataSet.clear()
            mDeveloperCrmListAdapter.dataSet.addAll(result.group)
            mDeveloperCrmListAdapter.notifyDataSetChanged()
        }
    }

    private fun fillHeaderInfo(channelInfoList: ArrayList<DevelopCustomerList.ChannelInfo>, maxNum: Long) {
        // Existing rows are removed first, so each response redraws the channels instead of adding
        // to them.
        mContentView.removeAllViews()
        if (channelInfoList == null) return
        val paint = TextPaint()
        // The width is measured with a default TextPaint, not the label's own text style.
        val max = paint.measureText(maxNum.toString())
        // Space left for bars. For example, on a 1080 px screen where the two dip2px values are
        // 450 and 60 and the label measures 30, the bars get 540 px.
        var totalWidth: Float = WDDeviceUtils.getScreenWidth(this) - WDSystemUtils.dip2px(this, 150.0f) - WDSystemUtils.dip2px(this, 20.0f) - max
        if(totalWidth < 0){
            // When the subtraction goes negative, a fixed dip2px(170) width is used instead.
            totalWidth = WDSystemUtils.dip2px(this, 170.0f).toFloat()
        }

        for (channelInfo in channelInfoList) {
            val itemContainer = mInflater.inflate(R.layout.crm_develop_customer_channel_item, null)
            val contentNameTxt = itemContainer.findViewById<View>(R.id.channel_name) as TextView
            val contentValueTxt = itemContainer.findViewById<View>(R.id.channel_total_num) as TextView
            val contentPercentView = itemContainer.findViewById<View>(R.id.channel_percent)

            contentNameTxt.text = channelInfo.title
            contentValueTxt.text = channelInfo.num.toString()

            val percentParams = contentPercentView.layoutParams as LinearLayout.LayoutParams
            // percent is read as 0–100. For example, 25 with totalWidth 540 gives a bar of 135 px.
            percentParams.width = (totalWidth * (channelInfo.percent / 100.0f)).toInt()
            // The color string must be hex without a leading '#'. Color.parseColor throws
            // IllegalArgumentException on an invalid value.
            contentPercentView.setBackgroundColor(Color.parseColor("#" + channelInfo.color))
            // A zero share hides the bar view entirely rather than leaving a zero-width view.
            if (channelInfo.percent == 0) {
                contentPercentView.visibility = View.GONE
            }

            // Each row fills the container's width and sits dip2px(12) below the previous one.
            val containerParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            containerParams.topMargin = WDSystemUtils.dip2px(this, 12f)
            itemContainer.layoutParams = containerParams

            mContentView.addView(itemContainer)
        }
    }

}
