/*
 * Shows a buyer's purchased goods as a paged list inside the customer detail page. onViewCreated
 * builds the adapter and a PageLoader over the list and its pull-to-refresh view, then asks for
 * page 0. Each request uses mUrlName and constructParams, and constructCallBack hands each page to
 * the base class's handlePageResult. The base class then fills the list through addListData and
 * clearViewList. Scroll and refresh events go to the listeners set with setListeners and are
 * dropped until then.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.BuyGoodsItem
import com.fenvolin.jalbelor.customer.model.BuyGoodsList
import com.fenvolin.jalbelor.customer.ui.ScrollListener
import com.fenvolin.jalbelor.customer.ui.activity.base.fragment.BaseCrmPageLoadCompatFragment
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack
import com.fenvolin.jalbelor.network.api.IRequestError

/**
 * The customer detail's often-bought tab: the goods the buyer bought, the most bought first, 20 a
 * page (wdcrm customer.purchasedGoods, the older detail page's crm_purchased/goods).
 */
class CrmOftenBuyGoodsFragment : BaseCrmPageLoadCompatFragment<Any, Any>() {

    private var scrollListener: ScrollListener? = null
    private var refreshListener: RefreshListener? = null
    private lateinit var adapter: AbsAdapter<BuyGoodsItem>
    private lateinit var emptyFooter: AttachmentViewHolder

    fun setListeners(listener: ScrollListener, refreshListener: RefreshListener) {
        this.scrollListener = listener
        this.refreshListener = refreshListener
    }

    override fun isNeedAppbar(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.id_often_buy_recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        adapter = AbsAdapter(context, CrmOftenBuyGoodsHolderCreator())
        list.adapter = adapter
        // The loader drives both paging and the refresh view, and reports back to this fragment as
        // its listener.
        pageLoader = PageLoader.newBuilder(list)
            .setRefreshView(view.findViewById<SwipeRefreshLayout>(R.id.repurchase_refresh_layout2))
            .setOnPageLoaderListener(this)
            .build()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollListener?.onScrolled(recyclerView, dx, dy)
            }
        })
        // The empty footer must exist before the first request, because showNoData reads it when a
        // page comes back empty.
        initFooterView(LayoutInflater.from(context))
        // The first page, index 0, is requested as soon as the view exists.
        requestPage(true, true, 0)
    }

    override fun initFooterView(inflater: LayoutInflater) {
        // Inflated with no parent, so the layout's root size attributes are ignored until it is
        // attached as a footer.
        emptyFooter = AttachmentViewHolder(context, inflater.inflate(R.layout.crm_customer_no_data, null))
    }

    override fun initUrlThor() {
        mUrlName = "customer.purchasedGoods"
    }

    override fun <E> constructParams(pageIndex: Int): E {
        val params = HashMap<String, String?>(4)
        // The buyer comes from the host activity's intent; with no activity or no such extra, the
        // value is null.
        params["buyer_id"] = activity?.intent?.getStringExtra("buyer_id")
        params["page"] = pageIndex.toString()
        params["page_size"] = "20"
        // The unchecked cast returns the map as whatever parameter type the base class asks for.
        return params as E
    }

    override fun constructCallBack(pageIndex: Int): NetCallBack<*> {
        return object : NetCallBack<BuyGoodsList>() {
            override fun onSuccess(goods: BuyGoodsList?) {
                hideLoading()
                // A response that arrives after the fragment is detached only hides the loading
                // view; its data is dropped.
                if (isAdded) {
                    // A null response or list is passed on as null for the base class to handle.
                    handlePageResult(goods?.list as ArrayList<Any>?, pageIndex)
                }
            }

            override fun onFail(error: IRequestError) {
                hideLoading()
                handleRequestError(error, pageIndex)
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        refreshListener?.onRefresh()
    }

    override fun showNoData() {
        pageLoader.setLoading(0)
        // The footer is added only when none is present, so repeated empty pages don't stack
        // copies.
        if (adapter.attachment.footerCount == 0) {
            adapter.attachment.addFooter(emptyFooter)
        }
    }

    override fun addListData(list: ArrayList<Any>, index: Int) {
        adapter.dataSet.addAll(list as Collection<BuyGoodsItem>)
        adapter.notifyDataSetChanged()
    }

    override fun clearViewList() {
        adapter.dataSet.clear()
        adapter.notifyDataSetChanged()
    }

    override fun handleMainSuccessResponse(o: Any?, pageIndex: Int) {
        handlePageResult((o as BuyGoodsList?)?.list as ArrayList<Any>?, pageIndex)
    }
}
