/*
 * Shows one buyer's activity feed as a paged list, and fills in item details with a second
 * request. The buyer id comes from the host activity's intent, and subclasses choose the feed type
 * through getDynamicType. The first page is requested in onViewCreated. Each response reaches the
 * callback from constructCallBack, is parsed by parseDynamicList, and is passed to handleListInfo.
 * Rows flagged for content start queryContentDetail, and applyDynamicExtras merges that reply into
 * rows already in the adapter, matching them by id. lastReadTime is shared paging state: it is set
 * from the last appended row, sent as read_time, and reset to "-1" on refresh and after remark or
 * coupon events.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CustomerDynamic
import com.fenvolin.jalbelor.customer.model.CustomerDynamicBase
import com.fenvolin.jalbelor.customer.model.CustomerDynamicListInfo
import com.fenvolin.jalbelor.customer.model.CustomerInfoBase
import com.fenvolin.jalbelor.customer.model.RequestContentParam
import com.fenvolin.jalbelor.customer.ui.ScrollListener
import com.fenvolin.jalbelor.customer.ui.activity.base.fragment.BaseCrmPageLoadCompatFragment
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.customer.ui.creator.CustomerDynamicHolderCreator
import com.fenvolin.jalbelor.customer.util.JsonUtils
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.im.IMPageIntent
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework

/**
 * Implements IMPageIntentListener because openChat registers this fragment as the listener on the
 * chat intent; handleMessage is the callback that receives it.
 */
abstract class CrmDynamicBaseFragment : BaseCrmPageLoadCompatFragment<Any, Any>(), IMPageIntent.IMPageIntentListener {

    /**
     * Optional and set only through setListeners; while it is null, scroll events are not
     * forwarded at all.
     */
    private var scrollListener: ScrollListener? = null
    /**
     * Notified after this fragment's own refresh in onRefresh. Nothing is called while it is null.
     */
    private var refreshListener: RefreshListener? = null
    /**
     * Assigned in initResourceRefs. Any method that reads it before then, such as addListData,
     * clearViewList or parseDynamicList, throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AbsAdapter<CustomerInfoBase>
    /**
     * Built in initFooterView. showNoData adds it to the adapter's footers at most once.
     */
    private var noDataHolder: AttachmentViewHolder? = null
    /**
     * Reads the "buyer_id" extra on first access and caches it; later reads return the cached
     * value. The first access throws if the fragment is not attached to an activity.
     */
    private val buyerIdLazy = lazy { activity!!.intent.getStringExtra("buyer_id") }

    /**
     * Paging cursor sent as read_time. It is null before any page is appended, becomes the id of
     * the last appended row, and is reset to "-1" to restart from the top.
     */
    private var lastReadTime: String? = null
    private var firstVisiblePosition = -1

    /**
     * Replaces both listeners together. Call it before the list scrolls or refreshes, otherwise
     * those events are dropped.
     */
    fun setListeners(listener: ScrollListener, refreshListener: RefreshListener) {
        this.scrollListener = listener
        this.refreshListener = refreshListener
    }

    /**
     * Sent as "type" in every list request and as "tabType" in the detail request, so both
     * requests ask about the same feed.
     */
    protected abstract fun getDynamicType(): String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests page index 0 as soon as the view exists; constructParams sends that index as
        // "page".
        requestPage(true, true, 0)
    }

    /**
     * Sets up the recycler, the adapter with click routing, the page loader, the scroll forwarding
     * and the empty-state footer. The adapter must exist before anything reads it.
     */
    override fun initResourceRefs(view: View) {
        view.findViewById<RecyclerView>(R.id.id_scan_dynamic_recycler_view).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.id_scan_dynamic_recycler_view).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.id_scan_dynamic_recycler_view).setNestedScrollingEnabled(true)
        // CustomerDynamicHolderCreator supplies the view holders for each row.
        adapter = AbsAdapter(context, CustomerDynamicHolderCreator())
        adapter.setOnItemClickListener(object : AbsAdapter.OnItemClickListener<CustomerInfoBase> {
            // Casts every clicked row to CustomerDynamic, so a row of another CustomerInfoBase
            // subtype throws ClassCastException.
            override fun onItemClick(position: Int, base: CustomerInfoBase?): Boolean {
                val dynamic = base as CustomerDynamic
                when (base.type) {
                    // Type 106 opens the chat with the cached buyer id. Type 119 opens the tags
                    // page directly, and all other types go through the row's bridge_url.
                    106 -> openChat(buyerId)
                    119 -> {
                        val service = Framework.service("boostbus_service") as IBoostbusService
                        service.openPage(context, "SMShopTagsListPage")
                    }
                    else -> {
                        // A row with an empty or non-bridge URL does nothing. Bridge URLs reach a
                        // handler that acts only on "CRMGoodsListPage" and returns false for any
                        // other page.
                        if (!TextUtils.isEmpty(dynamic.bridge_url) && WDBridgeUtil.isBridgeUrl(dynamic.bridge_url)) {
                            WDBridgeUtil.handleBridgeUrl(dynamic.bridge_url, BridgePageHandler(context,
                                    object : IBridgeHandler {
                                        override fun handle(action: String?, pageName: String?, params: JSONObject?): Boolean {
                                            when (pageName) {
                                                "CRMGoodsListPage" -> {
                                                    val bundle = WDHttpUtils.parseJSONObjToBundle(params)
                                                    // The bridge params carry max_select as a string,
                                                    // which is converted to an int here; for example "3"
                                                    // becomes 3. A missing value throws
                                                    // NullPointerException and a non-numeric value
                                                    // throws NumberFormatException.
                                                    bundle.putInt("max_select", Integer.parseInt(bundle.getString("max_select")!!))
                                                    bundle.putString("source", "5")
                                                    bundle.putString("select_mode", bundle.getString("select_mode"))
                                                    val service = Framework.service("boostbus_service") as IBoostbusService
                                                    // Source "5" is added to the converted bundle before
                                                    // the goods page opens.
                                                    service.openPage(context, pageName, bundle)
                                                    return true
                                                }
                                                else -> return false
                                            }
                                        }
                                    }))
                        }
                    }
                }

                // Returns false for every type, including after a page has been opened.
                return false
            }
        })
        view.findViewById<RecyclerView>(R.id.id_scan_dynamic_recycler_view).adapter = adapter

        // The page loader drives the recycler and the swipe layout, and reports onLoading,
        // onSuccessful and onFailed back to this fragment.
        pageLoader = PageLoader.newBuilder(view.findViewById<RecyclerView>(R.id.id_scan_dynamic_recycler_view))
                .setRefreshView(view.findViewById<SwipeRefreshLayout>(R.id.repurchase_refresh_layout0))
                .setOnPageLoaderListener(this).build()
        // Pull-to-refresh starts disabled; showNoData sets the same value again.
        pageLoader.isRefreshable = false

        view.findViewById<RecyclerView>(R.id.id_scan_dynamic_recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only runs when a scroll listener is set. Every scroll is forwarded, and upward
                // scrolls also check for the top.
                if (scrollListener != null) {

                    if (scrollListener != null) {
                        scrollListener!!.onScrolled(recyclerView, dx, dy)
                    }

                    // A negative dy means the list moved toward its start, so only then can it
                    // have reached the top and fire onAtTop.
                    if (dy < 0) {
                        // This cast relies on the LinearLayoutManager set above.
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        var state = 0
                        if (CustomerUtils.isAtTop(view.findViewById(R.id.id_scan_dynamic_recycler_view))) {
                            state = 1
                        }

                        if (state == 1) {
                            if (scrollListener != null) {
                                scrollListener!!.onAtTop()
                            }
                        }

                        firstVisiblePosition = firstVisibleItemPosition
                    }
                }
            }
        })

        val mInflater = LayoutInflater.from(context)
        // The empty-state footer is built once here, when the view is created.
        initFooterView(mInflater)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun initFooterView(inflater: LayoutInflater) {
        // Inflated with no parent, so the root's layout params from the XML are not applied until
        // the view is attached.
        val mView = inflater.inflate(R.layout.crm_customer_no_data, null)
        noDataHolder = AttachmentViewHolder(context, mView)
    }

    /**
     * Builds the list request body. For example, index 2 with lastReadTime "987" sends buyer_id,
     * page_size "20", page "2", read_time "987" and the subclass type. On the first load read_time
     * is null. The map is returned through an unchecked cast to E.
     */
    override fun <E> constructParams(index: Int): E {
        val params = HashMap<String, Any?>(4)
        val intent = activity?.intent
        val buyerId = intent?.getStringExtra("buyer_id")
        params.put("buyer_id", buyerId)
        params.put("page_size", "20")
        params.put("page", index.toString())
        params.put("read_time", lastReadTime)
        params.put("type", getDynamicType())
        return params as E
    }

    override fun initUrlThor() {
        // Endpoint name and version for the paged list request. The detail request uses its own
        // endpoint in queryContentDetail.
        mUrlName = "customer.feed.selectNew"
        mUrlVersion = "3.0"
    }

    override fun onPrepareOpen() {

    }

    override fun handleMainSuccessResponse(response: Any?, index: Int) {
        // The response is cast to CustomerDynamicListInfo; any other type throws. Both this path
        // and constructCallBack end in handleListInfo.
        val info = response as CustomerDynamicListInfo?
        handleListInfo(info, index)
    }

    override fun onLoading(pageIndex: Int) {

    }

    override fun onSuccessful(pageIndex: Int) {
        hideLoading()
    }

    /**
     * Hides loading, then shows the server message, or the generic network-failure string when the
     * message is null or empty.
     */
    override fun onFailed(errorCode: Int, pageIndex: Int, message: String?) {
        hideLoading()
        if (TextUtils.isEmpty(message)) {
            showToast(R.string.crm_error_net_fail)
        } else {
            showToast(message)
        }
    }

    /**
     * Open for subclasses. A null info does nothing. The detail request is made only when at least
     * one parsed row asked for content, and it is made after the rows are handed to
     * handlePageResult.
     */
    open fun handleListInfo(info: CustomerDynamicListInfo?, index: Int) {
        if (info != null) {
            handlePageResult(info.baseInfoList as ArrayList<Any>, index)

            val requestContentList = info.requestContentList
            if (requestContentList != null && requestContentList.isNotEmpty()) {
                queryContentDetail(requestContentList)
            }
        }
    }

    /**
     * Stops the loader and disables refresh, then adds the no-data footer unless it is already
     * among the footers. This stops a second empty result from adding a duplicate.
     */
    override fun showNoData() {
        pageLoader.setLoading(0)
        pageLoader.isRefreshable = false
        var needAdd = true;
        // When there are no footers, 0..-1 is empty and the loop does not run.
        for (i in 0..(adapter.attachment.footerCount - 1)) {
            if (adapter.attachment.getFooter(i) == noDataHolder) {
                needAdd = false
            }
        }

        if (needAdd) {
            adapter.attachment.addFooter(noDataHolder)
        }
    }

    /**
     * Expects a non-empty list of CustomerDynamic. The last row's id becomes the read_time cursor
     * for the next page, then the rows are appended and the whole adapter is redrawn.
     */
    override fun addListData(dynamicList: ArrayList<Any>, index: Int) {
        val size = dynamicList.size
        val lastDynamic = dynamicList.get(size - 1) as CustomerDynamic
        lastReadTime = lastDynamic.id.toString()
        adapter.dataSet.addAll(dynamicList as ArrayList<CustomerInfoBase?>)
        adapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        // Empties the rows, but footers such as the no-data holder are left in the attachment.
        adapter.dataSet.clear()
        adapter.notifyDataSetChanged()
    }

    private fun openChat(buyerId: String?) {
        // Opens the chat page with chat type 0 and FLAG_ACTIVITY_CLEAR_TOP, and registers this
        // fragment to receive its callback intents.
        IMPageIntent.imPage(context, "CRMIMChatPage").setBuyersID(buyerId).setIMPageIntentListener(this)
                .toPageIntent().putExtra("key_chat_type", 0).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open()
    }

    /**
     * Delegates to buyerIdLazy, so it is read from the intent at most once.
     */
    private val buyerId: String?
        get() = buyerIdLazy.value

    /**
     * A null intent is ignored. An edited remark or a coupon-edit source resets the cursor and
     * reloads from page 0, and so does a deleted remark. An intent carrying both flags starts two
     * reloads.
     */
    override fun handleMessage(intent: Intent?) {
        if (intent == null) {
            return
        }
        if (intent.getBooleanExtra("editRemarkSuccess", false) ||
                "edit_item_coupon_success" == intent.getStringExtra("source")) {
            lastReadTime = "-1"
            showLoading("", true, false)
            requestPage(false, false, 0)
        }
        if (intent.getBooleanExtra("deleteRemarkSuccess", false)) {
            lastReadTime = "-1"
            showLoading("", true, false)
            requestPage(false, false, 0)
        }
    }

    override fun onRefresh() {
        //刷新页面时设置为初始值
        lastReadTime = "-1"
        super.onRefresh()
        // The external refresh listener is told only after the fragment has started its own
        // refresh.
        if (refreshListener != null) {
            refreshListener!!.onRefresh()
        }
    }


    /**
     * Asks for the content of the rows collected by parseDynamicList, sending the feed type as
     * tabType and the list of id/type params as query. The reply is merged asynchronously by
     * applyDynamicExtras.
     */
    private fun queryContentDetail(requestContentList: ArrayList<RequestContentParam>) {
        val params = HashMap<String, Any?>(4)
        val tabType = getDynamicType()
        params.put("tabType", tabType)
        params.put("query", requestContentList)

        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "feedcontent.queryDetail", "1.0", params,
                object : Callback.DefaultCommonCallback<String>() {

                    override fun onFail(requestError: IRequestError?) {
                        // requestError is dereferenced with !!, so a null error throws here before
                        // any toast is shown.
                        CustomerUtils.logEventForClass(javaClass, "errorMessage",
                                requestError!!.description,
                                "url",
                                "customer.star.update")

                        // Falls back to the search network-error string when the error has no
                        // description.
                        val toast = requestError.description ?: getString(R.string.crm_custom_search_net_error)
                        showToast(toast)
                    }

                    override fun onSuccess(dynamicJson: String?) {
                        applyDynamicExtras(dynamicJson)
                    }
                })
    }

    /**
     * Expects a reply whose "datas" field holds a map from row id to a JSON string. Each entry
     * updates the first adapter row with the same id, copies its price and button fields, parses
     * its content by row type, and redraws only that row. Any exception stops the remaining
     * entries silently; rows already updated keep their changes.
     */
    private fun applyDynamicExtras(dynamicJson: String?) {
        try {
            // Unchecked cast. Every element is later read as CustomerDynamic, so the data set must
            // hold only rows, never footers.
            val dynamicList = adapter.dataSet as ArrayList<CustomerDynamic>

            val jsonObject = JSON.parseObject(dynamicJson)
            val dynamicObj = JsonUtils.optString(jsonObject, "datas")
            // Parsed a second time as a map of strings, and each value is parsed again as its own
            // JSON object in the loop.
            val maps: LinkedHashMap<String, String> = JSON.parseObject(dynamicObj, object : TypeReference<LinkedHashMap<String, String>>() {})

            val size = dynamicList.size

            for ((key, value) in maps) {
                val jsonObj = JSON.parseObject(value)
                // Linear scan per key, so the work grows with keys times rows. A key matching no
                // row changes nothing.
                for (i in 0..(size - 1)) {
                    val dynamic = dynamicList[i]
                    if (dynamic.id == key) {
                        dynamic.bridge_url = JsonUtils.optString(jsonObj, "bridgeUrl")
                        dynamic.showSetPrice = JsonUtils.optInt(jsonObj, "showSetPrice")

                        dynamic.isSetPrice = JsonUtils.optInt(jsonObj, "isSetPrice")
                        dynamic.forwardUrl = JsonUtils.optString(jsonObj, "forwardUrl")
                        dynamic.buttonStr = JsonUtils.optString(jsonObj, "buttonStr")
                        dynamic.setPriceDesc = JsonUtils.optString(jsonObj, "setPriceDesc")

                        val content = jsonObj.getJSONObject("content")
                        if (content != null && content.isNotEmpty()) {
                            // The same mapping as parseDynamicList, except that types 1 and 116
                            // also map to praiseGoods here. A type in neither list leaves its
                            // content unparsed.
                            when (dynamic.type) {
                            //分享宝贝
                                1, 116,118, 121 -> {
                                    dynamic.praiseGoods = JSON.parseObject(content.toString(), CustomerDynamicBase.GoodsItem::class.java)
                                }
                            //备注
                                101 -> {
                                    dynamic.remark = JSON.parseObject(content.toString(), CustomerDynamicBase.RemarkContent::class.java)
                                }
                            //加好友（加愿望单、收藏、添加名片）
                                103, 113 -> {
                                    dynamic.note = JSON.parseObject(content.toString(), CustomerDynamicBase.NoteItemContent::class.java)
                                }
                            //获取优惠券
                                108 -> {
                                    dynamic.coupon = JSON.parseObject(content.toString(), CustomerDynamicBase.CouponContent::class.java)
                                }
                            //买家动态
                                111 -> {
                                    dynamic.buyerDynamicContent = JSON.parseObject(content.toString(), CustomerDynamicBase.BuyerDynamicContent::class.java)
                                }
                            //客户标签
                                115, 119 -> {
                                    dynamic.tag = JSON.parseObject(content.toString(), CustomerDynamicBase.TagItemContent::class.java)
                                }
                            //晒宝贝
                                120 -> {
                                    dynamic.commentGoods = JSON.parseObject(content.toString(), CustomerDynamicBase.CommentGoods::class.java)
                                }
                            //下单、付款、确认收货、关闭订单、退款退货
                                1010, 1020, 1060, 1101 -> {
                                    dynamic.orderContent = JSON.parseObject(content.toString(), CustomerDynamicBase.OrderItemContent::class.java)
                                }
                            //二维码推广
                                6506 ->{
                                    dynamic.scanPromoteContent = JSON.parseObject(content.toString(), CustomerDynamicBase.ScanPromoteContent::class.java)
                                }
                            }
                        }
                        // The row's index in the data set is passed as its adapter position to
                        // redraw just that item.
                        adapter.notifyItemChanged(i)
                        // Stops at the first matching id, so a duplicate id later in the list is
                        // not updated.
                        break
                    }
                }
            }

        } catch (e: Exception) {
        }

    }

    /**
     * Turns the raw list reply into rows, marks date-group boundaries, and collects the ids that
     * need a detail request. If "list" cannot be parsed, the result is empty but non-null. A row
     * that throws JSONException is skipped, and the rows after it are still kept.
     */
    private fun parseDynamicList(result: String?): CustomerDynamicListInfo {
        val info = CustomerDynamicListInfo()
        info.requestContentList = ArrayList()

        val list = ArrayList<CustomerDynamic>()
        var dynamicArr: JSONArray? = null
        try {
            dynamicArr = JSON.parseObject(result).getJSONArray("list")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (dynamicArr != null && dynamicArr.size > 0) {
            val size = dynamicArr.size
            for (i in 0..(size - 1)) {
                try {

                    val dynamic = CustomerDynamic()
                    val dynamicObj = dynamicArr.getJSONObject(i)
                    val type = JsonUtils.optInt(dynamicObj, "type")
                    dynamic.type = type
                    dynamic.buyer_id = JsonUtils.optString(dynamicObj, "buyer_id")
                    dynamic.feed_time = JsonUtils.optLong(dynamicObj, "feed_time")
                    dynamic.feed_type = JsonUtils.optString(dynamicObj, "feed_type")
                    dynamic.id = JsonUtils.optString(dynamicObj, "id")
                    dynamic.d = JsonUtils.optString(dynamicObj, "d")
                    dynamic.m = JsonUtils.optString(dynamicObj, "m")
                    dynamic.y = JsonUtils.optString(dynamicObj, "y")
                    dynamic.dt = JsonUtils.optInt(dynamicObj, "dt")
                    dynamic.mm = JsonUtils.optString(dynamicObj, "mm")
                    dynamic.MMdd = JsonUtils.optString(dynamicObj, "MMdd")
                    dynamic.M = JsonUtils.optString(dynamicObj, "M")
                    dynamic.HH = JsonUtils.optString(dynamicObj, "HH")
                    dynamic.HHmm = JsonUtils.optString(dynamicObj, "HHmm")
                    dynamic.bridge_url = JsonUtils.optString(dynamicObj, "bridge_url")
                    dynamic.from = JsonUtils.optString(dynamicObj, "from")
                    dynamic.download_url = JsonUtils.optString(dynamicObj, "download_url")
                    dynamic.isSetPrice = JsonUtils.optInt(dynamicObj, "isSetPrice")
                    dynamic.setPriceDesc = JsonUtils.optString(dynamicObj, "setPriceDesc")
                    dynamic.buttonStr = JsonUtils.optString(dynamicObj, "buttonStr")
                    dynamic.forwardUrl = JsonUtils.optString(dynamicObj, "forwardUrl")
                    dynamic.showSetPrice = JsonUtils.optInt(dynamicObj, "showSetPrice")
                    dynamic.requestContent = JsonUtils.optInt(dynamicObj, "requestContent")

                    // The first row of a page is compared with the last row already in the
                    // adapter, so a group can continue across pages. On page 0 the adapter was
                    // just cleared, so it keeps isFirst true.
                    if (i == 0) {
                        //默认是第一次显示
                        dynamic.isFirst = true
                        val lastDynamics = adapter.dataSet
                        if (lastDynamics != null && lastDynamics.isNotEmpty()) {
                            val lastDynamic = lastDynamics.get(lastDynamics.size - 1) as CustomerDynamic
                            // For example, if the previous row has dt 5, a row with dt 5 gets
                            // isFirst false. A row with dt 4 gets isFirst true, and also
                            // isCrossYear if y differs as well.
                            if (dynamic.dt != lastDynamic.dt) {
                                dynamic.isFirst = true
                                if (dynamic.y != lastDynamic.y) {
                                    dynamic.isCrossYear = true
                                }
                            } else {
                                dynamic.isFirst = false
                            }
                        }
                    } else {
                        // Later rows are compared with the previous row kept in this batch. If
                        // earlier rows were skipped, the nearest kept one is used.
                        if (list.size > 0) {
                            val lastDynamic = list[list.size - 1]
                            if (dynamic.dt != lastDynamic.dt) {
                                dynamic.isFirst = true
                                if (dynamic.y != lastDynamic.y) {
                                    dynamic.isCrossYear = true
                                }
                            } else {
                                dynamic.isFirst = false
                            }
                        }
                    }

                    // Rows with no content or empty content keep their content fields unset; the
                    // detail request may fill them later.
                    val content = dynamicObj.getJSONObject("content")
                    if (content != null && content.isNotEmpty()) {
                        when (type) {
                        //分享宝贝
                            118, 121 -> {
                                dynamic.praiseGoods = JSON.parseObject(content.toString(), CustomerDynamicBase.GoodsItem::class.java)
                            }
                        //备注
                            101 -> {
                                dynamic.remark = JSON.parseObject(content.toString(), CustomerDynamicBase.RemarkContent::class.java)
                            }
                        //加好友（加愿望单、收藏、添加名片）
                            103, 113 -> {
                                dynamic.note = JSON.parseObject(content.toString(), CustomerDynamicBase.NoteItemContent::class.java)
                            }
                        //获取优惠券
                            108 -> {
                                dynamic.coupon = JSON.parseObject(content.toString(), CustomerDynamicBase.CouponContent::class.java)
                            }
                        //买家动态
                            111 -> {
                                dynamic.buyerDynamicContent = JSON.parseObject(content.toString(), CustomerDynamicBase.BuyerDynamicContent::class.java)
                            }
                        //客户标签
                            115, 119 -> {
                                dynamic.tag = JSON.parseObject(content.toString(), CustomerDynamicBase.TagItemContent::class.java)
                            }
                        //晒宝贝
                            120 -> {
                                dynamic.commentGoods = JSON.parseObject(content.toString(), CustomerDynamicBase.CommentGoods::class.java)
                            }
                        //下单、付款、确认收货、关闭订单、退款退货
                            1010, 1020, 1060, 1101 -> {
                                dynamic.orderContent = JSON.parseObject(content.toString(), CustomerDynamicBase.OrderItemContent::class.java)
                            }
                            //二维码推广
                            6506 ->{
                                dynamic.scanPromoteContent = JSON.parseObject(content.toString(), CustomerDynamicBase.ScanPromoteContent::class.java)
                            }
                        }
                    }

                    list.add(dynamic)
                    // Rows flagged with requestContent 1 are queued for queryContentDetail, using
                    // the row id as both id and contentId so applyDynamicExtras can match the
                    // reply back by id.
                    if (dynamic.requestContent == 1) {
                        //需要请求消息内容
                        val param = RequestContentParam()
                        param.type = dynamic.type

                        param.id = dynamic.id
                        param.contentId = dynamic.id

                        info.requestContentList.add(param)
                    }
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                    WDBusinessUtils.dealWithException(e1)
                    CustomerUtils.logEventForClassAlt(javaClass, "errorMessage", e1.cause)
                }

            }
        }

        // Set even when empty, so handleListInfo always receives a list.
        info.baseInfoList = list;
        return info
    }

    /**
     * The list callback hides loading before the isAdded check, so the indicator is cleared even
     * if the fragment was removed. After that check, page 0 clears the old rows before parsing,
     * which is what lets the first row start a new date group.
     */
    override fun constructCallBack(pageIndex: Int): NetCallBack<out Any?>? {
        return object : NetCallBack<String>() {
            override fun onSuccess(result: String) {
                hideLoading()
                if (!isAdded) {
                    return
                }

                if (pageIndex == 0) {
                    clearViewList()
                }
                var info = parseDynamicList(result)
                handleListInfo(info, pageIndex)
            }

            override fun onFail(requestError: IRequestError) {
                // Errors go to the base class handler with the page index, and loading is hidden
                // afterwards.
                handleRequestError(requestError, pageIndex)
                hideLoading()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isNeedAppbar(): Boolean {
        // This fragment asks for no app bar of its own.
        return false
    }
}
