/*
 * Draws VipCustomer rows in crm_item_vip_customers, with an avatar, a nickname, a total spend text
 * and an order count. The creator returns type 0 and CustomerViewHolder for every position, so
 * there is one layout. onViewCreated looks up the four views that onBindViewHolder fills, and each
 * bind rewrites all four, so a recycled row keeps no stale values. onClick puts the same network
 * gate in front of the same delete check as TagCustomersListAdapter. When the clicked view is
 * ic_del and its tag is a LabelCustomerInfo, it sends "del".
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
import com.fenvolin.jalbelor.customer.model.VipCustomersList
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.network.WDHttpUtils

/**
 * Desc: VIP
 */
class VipCustomersAdapter(ctx: Context, vhCreator: ViewHolderCreator<VipCustomersList.VipCustomer>):
    AbsAdapter<VipCustomersList.VipCustomer>(ctx, vhCreator) {

    /**
     * A creator with a single type: every index maps to 0 and to CustomerViewHolder.
     */
    class VipCustomerViewHolderCreator : ViewHolderCreator<VipCustomersList.VipCustomer> {
        override fun getItemViewType(index: Int, t: VipCustomersList.VipCustomer?): Int {
            return getViewType(index, t)
        }

        override fun getItemViewHolder(index: Int): Class<out ItemViewHolder<out VipCustomersList.VipCustomer>>? {
            return CustomerViewHolder::class.java
        }

        /**
         * Both arguments are ignored, so the result is always 0.
         */
        fun getViewType(index: Int, customer: VipCustomersList.VipCustomer?): Int {
            return 0
        }
    }

    class CustomerViewHolder(context: Context, parent: RecyclerView) :
        ItemViewHolder<VipCustomersList.VipCustomer>(context, parent, R.layout.crm_item_vip_customers),
        View.OnClickListener {
        /**
         * This field and the three TextViews below are lateinit and are assigned only in
         * onViewCreated, so a bind before that throws.
         */
        private lateinit var customerImg: ImageView

        private lateinit var customerNoteName: TextView

        private lateinit var totalPriceValue: TextView

        private lateinit var buyCountValue: TextView

        public override fun onBindViewHolder(index: Int, customer: VipCustomersList.VipCustomer) {
            // Fetching and showing the avatar is left to CustomerUtils.loadImage, using the
            // holder's context.
            CustomerUtils.loadImage(customerImg, customer.user_header_img, context)
            // A null or empty nickname falls back to the crm_name_default string. For example, a
            // nickname of "" shows the default name, not a blank.
            if (!TextUtils.isEmpty(customer.user_nickname)) {
                customerNoteName.text = customer.user_nickname
            } else {
                customerNoteName.text = context.getString(R.string.crm_name_default)
            }

            // The already formatted user_cost_money_text fills the format argument of the string
            // resource; no number formatting happens here.
            totalPriceValue.text = context.getString(
                R.string.crm_important_total_price_value, customer.user_cost_money_text
            )
            // user_cost_time is passed as a format argument, so its type has to suit the
            // placeholder in crm_important_customers_order, or getString throws during binding.
            buyCountValue.text = context.getString(
                R.string.crm_important_customers_order, customer.user_cost_time
            )
        }

        public override fun onViewCreated(convertView: View) {
            // Each cast fails at once if its id is missing from crm_item_vip_customers or has
            // another view type.
            customerImg = convertView.findViewById<View>(R.id.item_vip_customers_img) as ImageView
            customerNoteName = convertView.findViewById<View>(R.id.crm_vip_customers_note_name) as TextView
            totalPriceValue = convertView.findViewById<View>(R.id.crm_vip_customers_total_price_value) as TextView
            buyCountValue = convertView.findViewById<View>(R.id.crm_vip_customers_buy_count_value) as TextView
        }

        override fun onClick(v: View) {
            // The network check comes before the id check, so while offline every click shows
            // crm_error_net_fail, even on views other than ic_del.
            if (!WDHttpUtils.hasNetWork(context)) {
                WDToastUtils.show(context, R.string.crm_error_net_fail)
                return
            }
            if (v.id == R.id.ic_del) {
                // The tag is expected to be a LabelCustomerInfo; any other tag or no tag makes the
                // cast null, and nothing is sent.
                val info = v.tag as? LabelCustomerInfo
                if (info != null) {
                    sendMessage("del")
                }
            }
        }

    }
}
