/*
 * Fills a list of LabelCustomerInfo rows, each showing a customer name and a head image from
 * crm_tag_customers_list_item. The creator maps every position to view type 0 and to
 * CustomerViewHolder. The holder finds its two views in onViewCreated, and binding writes into
 * them, so that order is required. Binding accepts a null item: the name is cleared, and the image
 * is requested from the image_service with a placeholder drawable. onClick checks the network
 * first, then sends "del" only for the ic_del view when its tag is a LabelCustomerInfo.
 */
package com.fenvolin.jalbelor.customer.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfo
import com.fenvolin.jalbelor.image.api.IImageService
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.qualator.framework.Framework

/**
 * Desc: CRM 打标功能
 */
class TagCustomersListAdapter(ctx: Context, vhCreator: ViewHolderCreator<LabelCustomerInfo>):
    AbsAdapter<LabelCustomerInfo>(ctx, vhCreator) {

    /**
     * A creator with a single type: all rows get type 0 and CustomerViewHolder.
     */
    class TagCustomerViewHolderCreator : ViewHolderCreator<LabelCustomerInfo> {
        override fun getItemViewType(index: Int, o: LabelCustomerInfo?): Int {
            return getViewType(index, o)
        }

        override fun getItemViewHolder(index: Int): Class<out ItemViewHolder<out LabelCustomerInfo>>? {
            return CustomerViewHolder::class.java
        }

        /**
         * Neither argument is read, so the result is 0 for every row.
         */
        fun getViewType(index: Int, info: LabelCustomerInfo?): Int {
            return 0
        }
    }

    class CustomerViewHolder(context: Context, parent: RecyclerView) :
        ItemViewHolder<LabelCustomerInfo>(context, parent, R.layout.crm_tag_customers_list_item), View.OnClickListener {
        /**
         * Both views are lateinit and are set only in onViewCreated.
         */
        lateinit var name: TextView
        lateinit var image: ImageView

        public override fun onBindViewHolder(index: Int, labelCustomerInfo: LabelCustomerInfo?) {
            // TextUtils.isEmpty is true for null, so a null item, a null name or a name like ""
            // all take the else branch. That branch clears any text left over in a recycled row.
            if (!TextUtils.isEmpty(labelCustomerInfo?.custom_name)) {
                name.text = labelCustomerInfo?.custom_name
            } else {
                name.text = ""
            }

            (Framework.service("image_service") as IImageService).with(context)
                .load(labelCustomerInfo?.img_head)
                .placeholder(R.drawable.crm_im_personal_default_img)
                .into(image)
        }

        /**
         * Each cast fails if its id is missing from the layout or has a different view type.
         */
        public override fun onViewCreated(view: View) {
            name = view.findViewById<View>(R.id.name) as TextView
            image = view.findViewById<View>(R.id.image) as ImageView
        }

        override fun onClick(v: View) {
            // Showing the toast ends the handler. The delete check below does not run
            // without a network.
            if (!WDHttpUtils.hasNetWork(context)) {
                WDToastUtils.show(context, R.string.crm_error_net_fail)
                return
            }

            // Only the view with id ic_del leads to an action; a click on any other view ends here
            // once the network check has passed.
            if (v.id == R.id.ic_del) {
                // The safe cast yields null when the tag is missing or has another type, and then
                // no message is sent.
                val info = v.tag as? LabelCustomerInfo
                if (info != null) {
                    sendMessage("del")
                }
            }
        }
    }
}
