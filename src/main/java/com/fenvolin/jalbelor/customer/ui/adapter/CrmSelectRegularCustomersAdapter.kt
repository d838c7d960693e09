/*
 * Shows a list of regular customers to choose from, with one row per customer holding a selection
 * mark, an avatar, a name, a purchase count and a transaction amount. The adapter gets its holders
 * from a ViewHolderCreator. RegularCustomerCreator gives every item view type 0 and names
 * RegularCustomerItemHolder as the holder class. The holder looks up its child views once in
 * onViewCreated and keeps them in lateinit fields, then onBindViewHolder fills them from one
 * SelectRegularCustomer. onViewCreated therefore has to run before any bind.
 */
package com.fenvolin.jalbelor.customer.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.SelectRegularCustomerInfo
import com.fenvolin.jalbelor.customer.util.CustomerUtils

class CrmSelectRegularCustomersAdapter(ctx: Context, vhCreator: ViewHolderCreator<SelectRegularCustomerInfo.SelectRegularCustomer>)
    : AbsAdapter<SelectRegularCustomerInfo.SelectRegularCustomer>(ctx, vhCreator) {

    class RegularCustomerItemHolder(context: Context, parent: RecyclerView) : ItemViewHolder<SelectRegularCustomerInfo.SelectRegularCustomer>(context, parent, R.layout.crm_regular_customer_select_list_item) {
        private lateinit var selectImageView: ImageView
        private lateinit var crmLogoImageView: ImageView
        private lateinit var crmNameTextView: TextView
        private lateinit var buyCountTextView: TextView
        private lateinit var transactionTextView: TextView

        override fun onBindViewHolder(position: Int, customer: SelectRegularCustomerInfo.SelectRegularCustomer) {
            // Both branches set an image, so a reused row never keeps the mark from the item it
            // showed before.
            if (customer.isSelect) {
                selectImageView.setImageResource(R.drawable.crm_img_customers_selected)
            } else {
                selectImageView.setImageResource(R.drawable.crm_img_customers_unselected)
            }

            CustomerUtils.loadImage(crmLogoImageView, customer.icon, context)
            crmNameTextView.text = customer.name
            // count and amount are passed as format arguments, so the string resources supply the
            // surrounding text and decide how each value is formatted.
            buyCountTextView.text = context.getString(R.string.crm_invite_trade_num, customer.count)
            transactionTextView.text = context.getString(R.string.crm_invite_trade_price, customer.amount)
        }

        override fun onViewCreated(itemView: View) {
            // Each lookup is cast to its concrete widget type. If an id is missing from
            // crm_regular_customer_select_list_item, findViewById returns null and the non-null
            // cast throws.
            selectImageView = itemView.findViewById<View>(R.id.crm_select_customers_select) as ImageView
            crmLogoImageView = itemView.findViewById<View>(R.id.crm_select_customers_img) as ImageView
            crmNameTextView = itemView.findViewById<View>(R.id.crm_select_customer_name) as TextView
            buyCountTextView = itemView.findViewById<View>(R.id.crm_select_buy_count) as TextView
            transactionTextView = itemView.findViewById<View>(R.id.crm_select_transaction_amount) as TextView
        }
    }

    class RegularCustomerCreator : ViewHolderCreator<SelectRegularCustomerInfo.SelectRegularCustomer> {

        /**
         * Always returns 0 because the list has a single row type, so every position maps to
         * RegularCustomerItemHolder. The nullable item is not read.
         */
        override fun getItemViewType(position: Int, customer: SelectRegularCustomerInfo.SelectRegularCustomer?): Int {
            return 0
        }

        override fun getItemViewHolder(position: Int): Class<out ItemViewHolder<out SelectRegularCustomerInfo.SelectRegularCustomer>> {
            //直接返回ViewHolder类
            return RegularCustomerItemHolder::class.java
        }
    }
}
