/*
 * Shows a paged list of one buyer's orders, fetched from seller.getCrmOrderList, and opens an
 * order detail page when a row is tapped. The base page-load fragment drives paging: it takes each
 * page's query map from constructParams and its handler from constructCallBack, and results reach
 * the adapter through handleOrderList and handlePageResult. initResourceRefs creates the adapter,
 * the page loader and the empty footer, so the data callbacks depend on it having run first.
 * Scroll and refresh events go on to listeners the host supplies through setListeners.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CustomerOrder
import com.fenvolin.jalbelor.customer.model.CustomerOrderList
import com.fenvolin.jalbelor.customer.ui.activity.base.fragment.BaseCrmPageLoadCompatFragment
import com.fenvolin.jalbelor.customer.ui.OnListScrollListener
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework

 class CrmOrderRecordFragment : BaseCrmPageLoadCompatFragment<Any, Any>(){
    /**
     * Starts at -1 and is overwritten on each upward scroll with the first visible adapter
     * position.
     */
    private var firstVisibleItem = -1
    /**
     * Stays null until setListeners is called, and every use is null-checked, so earlier scroll or
     * refresh events are not forwarded.
     */
    private var scrollListener: OnListScrollListener? = null
    private var refreshListener:RefreshListener? = null
    /**
     * Created in initFooterView and added to the adapter by showNoData when a request returns no
     * orders.
     */
    private lateinit var emptyFooter: AttachmentViewHolder
    private lateinit var adapter: AbsAdapter<CustomerOrder>
    fun getScrollListener(): OnListScrollListener? {
        return scrollListener
    }

    //设置监听
    fun setListeners(listener: OnListScrollListener,refreshListener:RefreshListener) {
        scrollListener = listener
        this.refreshListener = refreshListener
    }

    override fun isNeedAppbar(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Lets the anonymous scroll listener write the private firstVisibleItem field.
         */
        fun setFirstVisibleItem(
            crmsOrderRecordFragment: CrmOrderRecordFragment,
            itemPosition: Int
        ) {
            crmsOrderRecordFragment.firstVisibleItem = itemPosition
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //请求一下接口
        requestPage(true,true,0)

    }

    override fun initResourceRefs(view: View?) {
        //初始化各种view
        requireView().findViewById<RecyclerView>(R.id.id_customer_order_recycler_view)
            .setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.id_customer_order_recycler_view)
            .setLayoutManager(LinearLayoutManager(context))
        requireView().findViewById<RecyclerView>(R.id.id_customer_order_recycler_view)
            .setNestedScrollingEnabled(true)
        adapter = AbsAdapter(context, CrmOrderRecordHolderCreator())

        adapter.setOnItemClickListener(object : AbsAdapter.OnItemClickListener<CustomerOrder> {
            override fun onItemClick(position: Int, item: CustomerOrder?): Boolean {
                val order = item
                // A null item or an empty id does nothing; otherwise the id is passed under
                // "orderID" to the OrderInfoPage route. Both paths return false.
                if (order != null && !TextUtils.isEmpty(order.id)) {
                    val bundle = Bundle()
                    bundle.putString("orderID", order.id)
                    val boostbusService =
                        Framework.service("boostbus_service") as IBoostbusService
                    boostbusService.openPage(
                        context,
                        "OrderInfoPage",
                        bundle
                    )
                    return false
                }
                return false
            }
        })

        requireView().findViewById<RecyclerView>(R.id.id_customer_order_recycler_view).adapter =
            adapter

        // Binds paging to the list and pull-to-refresh to the swipe layout, with this fragment as
        // listener, so onRefresh and the page callbacks come back here.
        pageLoader = PageLoader.newBuilder(requireView().findViewById<RecyclerView>(R.id.id_customer_order_recycler_view))
            .setRefreshView(requireView().findViewById<SwipeRefreshLayout>(R.id.repurchase_refresh_layout1))
            .setOnPageLoaderListener(this)
            .build()

        requireView().findViewById<RecyclerView>(R.id.id_customer_order_recycler_view).addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (getScrollListener() != null) {
                    getScrollListener()?.onScrolled(recyclerView, dx, dy)
                    // Only upward scrolls record the first visible position, and they call
                    // onScrollEnd once the list reaches the top. Downward scrolls are only
                    // forwarded through onScrolled.
                    if (dy < 0) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val itemPosition = layoutManager.findFirstVisibleItemPosition()
                        if (CustomerUtils.isAtTop(recyclerView)) {
                            getScrollListener()?.onScrollEnd()
                        }
                        setFirstVisibleItem(
                            this@CrmOrderRecordFragment,
                            itemPosition
                        )
                    }
                }
            }

        })
        val inflater = LayoutInflater.from(context)
        initFooterView(inflater)
    }

    override fun initFooterView(inflater: LayoutInflater) {
        // Inflated without a parent, so it is not attached until showNoData adds it as a footer.
        val root = inflater.inflate(R.layout.crm_customer_no_data, null)
        emptyFooter = AttachmentViewHolder(context, root)
    }

    override fun initUrlThor() {
        // Together these name the request; handleRequestError logs the same name.
        mUrlScope = "tradeview"
        mUrlName = "seller.getCrmOrderList"
    }

    override fun constructCallBack(pageIndex: Int): NetCallBack<*> {
        return object : NetCallBack<CustomerOrderList>() {
            override fun onSuccess(customOrderModel: CustomerOrderList?) {
                // Loading is hidden even when the fragment is detached. The result is dropped in
                // that case, so the adapter is not touched after detach.
                hideLoading()
                if (!isAdded) return
                handleOrderList(customOrderModel, pageIndex)
            }

            override fun onFail(error: IRequestError) {
                // Error handling runs before loading is hidden, and unlike onSuccess there is no
                // isAdded check here.
                handleRequestError(error, pageIndex)
                hideLoading()
            }
        }
    }

    override fun <E> constructParams(pageIndex: Int): E {
        val map: MutableMap<String, String?> =
            HashMap(4)
        // Each page asks for 20 orders. For example, pageIndex 2 gives page_num "2" with page_size
        // "20".
        map["page_size"] = "20"
        // Read from the host activity's intent, and put in the map even when it is null.
        val buyerId = activity?.intent?.getStringExtra("buyer_id")
        map["buyer_id"] = buyerId
        map["page_num"] = pageIndex.toString()
        // Unchecked cast: the caller must treat E as a map of strings.
        return map as E
    }


    fun handleOrderList(customOrderModel: CustomerOrderList?, pageIndex: Int) {
        // A null model is ignored, so no list or loader change follows.
        if (customOrderModel != null) {
            handlePageResult(customOrderModel.orderList as ArrayList<Any>, pageIndex)
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // The host is told after the base class has handled the refresh.
        refreshListener?.onRefresh()
    }

    //请求失败
    override fun handleRequestError(error: IRequestError?, pageIndex: Int) {
        CustomerUtils.logEventForClassAlt(
            this.javaClass,
            "errorMessage",
            (error?.errorMsg),
            "url",
            "seller.getCrmOrderList"
        )

        var description: String? = error?.description
        // A null or empty description falls back to the localized network-error text.
        if (TextUtils.isEmpty(description)) {
            description = context?.getString(R.string.crm_custom_search_net_error)
        }
        showToast(description)
        pageLoader.setLoading(-1)
        if (pageLoader.isRefreshing(1)) pageLoader.setRefreshing(
            0
        )
    }

    //请求成功，没有数据的回调
    override fun showNoData() {
        pageLoader.setLoading(0)
        // Pull-to-refresh is turned off after an empty result.
        pageLoader.setRefreshable(false)
        var hasAdd = false
        // Scans the current footers so that repeated empty results add emptyFooter only once.
        for (i in 0 until adapter.getAttachment().getFooterCount()) {
            if (adapter.getAttachment().getFooter(i) == emptyFooter) {
                hasAdd = true
            }
        }
        if (!hasAdd) adapter.getAttachment().addFooter(emptyFooter)
    }

    //请求成功，有数据的回调
    override fun addListData(list: java.util.ArrayList<Any>, index: Int) {
        // Appends to the existing rows instead of replacing them. The list is cast without
        // checking its elements.
        adapter.dataSet.addAll(list as Collection<CustomerOrder>)
        adapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        adapter.dataSet.clear()
        adapter.notifyDataSetChanged()
    }


    override fun handleMainSuccessResponse(o: Any?, pageIndex: Int) {
        // The main response takes the same path as the network callback, after a cast to
        // CustomerOrderList.
        handleOrderList(o as CustomerOrderList?, pageIndex)
    }
}
