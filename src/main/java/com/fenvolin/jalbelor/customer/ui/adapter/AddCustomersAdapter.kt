/*
 * Binds customer rows in a RecyclerView list, each showing a selection indicator, an avatar, a
 * display name and a total-trade amount. Each AddCustomerSortItem pairs a nullable Customer with
 * the drawable id for its indicator. AddCustomerCreator gives every item the same view type and
 * maps it to AddCustomerViewHolder. That holder looks up its views once in onViewCreated, and
 * onBindViewHolder then fills them for each item.
 */
package com.fenvolin.jalbelor.customer.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.Customer
import com.fenvolin.jalbelor.customer.util.CustomerUtils

class AddCustomersAdapter constructor(ctx: Context, vhCreator: ViewHolderCreator<AddCustomersAdapter.AddCustomerSortItem>) : AbsAdapter<AddCustomersAdapter.AddCustomerSortItem>(ctx, vhCreator){
    /**
     * Holds one row's data; the indicator drawable lives here, next to the customer, so that
     * changing it and rebinding updates the row.
     */
    class AddCustomerSortItem{
        var customer: Customer? = null
        // drawable shown in the selection indicator
        var imageResId = 0
    }
    class AddCustomerCreator : ViewHolderCreator<AddCustomerSortItem> {

        /**
         * Every item returns type 0, so all rows share one layout and holder class.
         */
        public override fun getItemViewType(itemPosition: Int, customerSortItem: AddCustomerSortItem): Int {
            return 0
        }
        override fun getItemViewHolder(itemViewType: Int): Class<out ItemViewHolder<AddCustomerSortItem>> {
            return AddCustomerViewHolder::class.java
        }
    }
    class AddCustomerViewHolder(context: Context, parent: RecyclerView) : ItemViewHolder<AddCustomerSortItem>(context, parent, R.layout.crm_item_add_customers_list) {
        lateinit var customersSelect: ImageView
        lateinit var customerImg: ImageView
        lateinit var customerNoteName: TextView
        lateinit var customerOrderDesc: TextView
        lateinit var customerOrderDescValue: TextView
        /**
         * The lateinit views are set only here, so binding a row before this call would throw when
         * they are first read.
         */
        override fun onViewCreated(convertView: View) {
            customersSelect = convertView.findViewById(R.id.crm_add_customers_select)
            customerImg = convertView.findViewById(R.id.crm_add_customers_img)
            customerNoteName = convertView.findViewById(R.id.crm_add_customers_note_name)
            customerOrderDesc = convertView.findViewById(R.id.crm_add_customers_order_desc)
            customerOrderDescValue = convertView.findViewById(R.id.crm_add_customers_order_desc_value)
        }
        override fun onBindViewHolder(itemPosition: Int, customer: AddCustomerSortItem?) {
            if (customer == null) {
                return
            }
            customersSelect.setImageResource(customer.imageResId)
            CustomerUtils.loadImageWithPlaceholder(customerImg, customer.customer?.img_head, context, R.drawable.crm_im_personal_default_img)
            // Name falls back from note_name to custom_name to empty, e.g. note_name "" and
            // custom_name "A" shows "A"; the empty case clears any text left over from a recycled
            // row.
            if (!TextUtils.isEmpty(customer.customer?.note_name)) {
                customerNoteName.text = customer.customer?.note_name
            } else if (!TextUtils.isEmpty(customer.customer?.custom_name)) {
                customerNoteName.text = customer.customer?.custom_name
            } else {
                customerNoteName.text = ""
            }
            val desc = context.getString(R.string.crm_sort_dialog_total_trade)
            val value = customer.customer?.total_amount
            // Label and value are shown or cleared together, so a null or empty total_amount also
            // hides the label.
            if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(value)) {
                customerOrderDesc.text = desc
                customerOrderDescValue.text = value
            } else {
                customerOrderDesc.text = ""
                customerOrderDescValue.text = ""
            }
        }
    }

}
