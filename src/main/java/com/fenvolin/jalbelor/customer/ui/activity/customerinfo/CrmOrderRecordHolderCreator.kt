/*
 * Builds rows for a customer's order history in two layouts. classifyOrder labels an order 200
 * when it has at most one item and 201 when it has more, and also stores that label on the order
 * itself. getItemViewHolder turns 200 into OrderHistorySingleHolder and any other value into
 * OrderHistoryMutileHolder. Both holders fill their lateinit views in onViewCreated, which
 * therefore has to run before onBindViewHolder. The single holder shows at most the first item in
 * fixed views, while the other inflates one sub-row per item into a LinearLayout.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CustomerOrder
import com.fenvolin.jalbelor.customer.util.CustomerUtils

class CrmOrderRecordHolderCreator : ViewHolderCreator<CustomerOrder> {
    override fun getItemViewType(position: Int, t: CustomerOrder): Int {
        return classifyOrder(position, t as CustomerOrder)
    }

    fun classifyOrder(position: Int, order: CustomerOrder): Int {
        // A null list, or one with zero or one entries, counts as single: an order with three
        // items gets 201 and a one-item order gets 200. The type is also written into order.type,
        // so the order object is changed each time it is classified.
        if (order.itemInfoList != null && order.itemInfoList.size > 1) {
            order.type = 201
        } else {
            order.type = 200
        }
        return order.type;
    }

    override fun getItemViewHolder(viewType: Int): Class<out ItemViewHolder<CustomerOrder>> {
        return when (viewType) {
            // Only 200 maps to the single layout; 201 or any other value falls through to the
            // multi-item holder.
            200 -> OrderHistorySingleHolder::class.java;
            else -> OrderHistoryMutileHolder::class.java;
        }
    }

    class OrderHistorySingleHolder(context: Context, parent: RecyclerView):
        ItemViewHolder<CustomerOrder>(context, parent, R.layout.crm_item_customer_orders_single) {

        lateinit var divideLine: ImageView
        lateinit var orderTime: TextView
        lateinit var orderStatus: TextView
        lateinit var itemImage: ImageView
        lateinit var itemName: TextView
        lateinit var itemPrice: TextView
        lateinit var subitemLine: ImageView

        override fun onBindViewHolder(position: Int, customerInfoBase: CustomerOrder) {
            if (customerInfoBase == null) {
                return
            }
            setSingleItemData(position, customerInfoBase)
        }

        private fun setSingleItemData(position: Int, order: CustomerOrder) {
            // The divider above the row is hidden at position 0, so the first order has no line
            // above it, and it is shown at every later position.
            if (position == 0) {
                divideLine.setVisibility(View.GONE)
            } else {
                divideLine.setVisibility(View.VISIBLE);
            }

            // The single layout has one item row, so the separator line under that item stays
            // hidden.
            subitemLine.setVisibility(View.GONE)
            orderTime.text = order.addTime
            orderStatus.text = order.orderStatusCn

            // With no items, the image, name and price are hidden. Otherwise they are made visible
            // again, which matters when a reused holder was last bound to an order without items.
            // Only index 0 is shown, which fits orders classified as 200.
            if (order.itemInfoList == null || order.itemInfoList.isEmpty()) {
                itemImage.setVisibility(View.GONE)
                itemName.setVisibility(View.GONE)
                itemPrice.setVisibility(View.GONE)
            } else {
                itemImage.setVisibility(View.VISIBLE)
                itemName.setVisibility(View.VISIBLE)
                itemPrice.setVisibility(View.VISIBLE)
                val item = order.itemInfoList[0]
                CustomerUtils.loadImageRgb565(itemImage, item.img, context)
                itemName.text = item.detail
                itemPrice.text = context.getString(R.string.crm_total_money, item.totalPrice);
            }
        }

        override fun onViewCreated(view: View) {
            divideLine = view.findViewById<View>(R.id.divide_line) as ImageView
            orderTime = view.findViewById<View>(R.id.order_time) as TextView
            orderStatus = view.findViewById<View>(R.id.order_status) as TextView
            itemImage = view.findViewById<View>(R.id.item_image) as ImageView
            itemName = view.findViewById<View>(R.id.item_name) as TextView
            itemPrice = view.findViewById<View>(R.id.item_price) as TextView
            subitemLine = view.findViewById<View>(R.id.subitem_line) as ImageView
        }
    }

    class OrderHistoryMutileHolder(context: Context, parent: RecyclerView):
        ItemViewHolder<CustomerOrder>(context, parent, R.layout.crm_item_customer_orders_multi) {

        lateinit var divideLine: ImageView
        lateinit var orderTime: TextView
        lateinit var orderStatus: TextView
        lateinit var orderItems: LinearLayout;

        override fun onBindViewHolder(position: Int, customerInfoBase: CustomerOrder) {
            if (customerInfoBase == null) {
                return
            }
            setMultiItemData(position, customerInfoBase)
        }

        private fun setMultiItemData(position: Int, order: CustomerOrder) {
            if (position == 0) {
                divideLine.setVisibility(View.GONE)
            } else {
                divideLine.setVisibility(View.VISIBLE);
            }

            orderTime.text = order.addTime
            orderStatus.text = order.orderStatusCn

            if (order.itemInfoList == null || order.itemInfoList.isEmpty()) {
                return
            } else {
                // Sub-rows from a previous bind are removed before new ones are added; otherwise a
                // reused holder would keep appending rows and show items of several orders.
                orderItems.removeAllViews()
                var size: Int = order.itemInfoList.size
                for (i in 0 until size) {
                    val item = order.itemInfoList[i]
                    // Each item gets a freshly inflated sub-row with no parent, which addView then
                    // attaches. Its views are looked up per sub-row rather than kept in fields.
                    val subItemView = View.inflate(context, R.layout.crm_item_customer_orders_subitem, null);
                    val itemImage = subItemView.findViewById<View>(R.id.item_image) as ImageView
                    val itemName = subItemView.findViewById<View>(R.id.item_name) as TextView
                    val itemPrice = subItemView.findViewById<View>(R.id.item_price) as TextView
                    val subItemLine = subItemView.findViewById<View>(R.id.subitem_line) as ImageView

                    CustomerUtils.loadImageRgb565(itemImage, item.img, context)
                    itemName.text = item.detail
                    itemPrice.text = context.getString(R.string.crm_total_money, item.totalPrice)
                    // The separator under a sub-row is hidden only for the last one: with three
                    // items, indexes 0 and 1 show the line and index 2 does not.
                    if (i == size - 1) {
                        subItemLine.setVisibility(View.GONE)
                    } else {
                        subItemLine.setVisibility(View.VISIBLE)
                    }
                    orderItems .addView(subItemView)
                }
            }
        }

        override fun onViewCreated(view: View) {
            divideLine = view.findViewById<View>(R.id.divide_line) as ImageView
            orderTime = view.findViewById<View>(R.id.order_time) as TextView
            orderStatus = view.findViewById<View>(R.id.order_status) as TextView
            orderItems = view.findViewById<View>(R.id.order_items) as LinearLayout
        }
    }
}
