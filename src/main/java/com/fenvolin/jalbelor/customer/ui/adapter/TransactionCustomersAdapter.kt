/*
 * Shows CustomerSortItem entries as rows of a RecyclerView list built on AbsAdapter, and every row
 * uses the crm_item_pinned_customer layout. TransactionCustomersViewCreator gives each item view
 * type 0 and maps any type to CustomerViewHolder. The holder looks up its views once in
 * onViewCreated. Each onBindViewHolder call then rewrites every text field and rebuilds the tag
 * strip from the item's tagList, so a recycled row keeps nothing from the item it showed before.
 */
package com.fenvolin.jalbelor.customer.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CustomerSortItem
import com.fenvolin.jalbelor.customer.util.CustomerUtils

class TransactionCustomersAdapter(
        ctx: Context,
        vhCreator: ViewHolderCreator<CustomerSortItem>
) : AbsAdapter<CustomerSortItem>(
        ctx, vhCreator
) {

    class TransactionCustomersViewCreator : ViewHolderCreator<CustomerSortItem> {
        override fun getItemViewType(position: Int, item: CustomerSortItem): Int {
            return getCustomerViewType(position, item)
        }

        override fun getItemViewHolder(viewType: Int) =
                CustomerViewHolder::class.java as Class<out ItemViewHolder<CustomerSortItem>>

        /**
         * Returns 0 whatever the position or item, so TransactionCustomersViewCreator yields one
         * view type for the whole list.
         */
        fun getCustomerViewType(position: Int, customerSortItem: CustomerSortItem): Int {
            return 0
        }

    }

    class CustomerViewHolder(context: Context, parent: RecyclerView) : ItemViewHolder<CustomerSortItem>(context, parent, R.layout.crm_item_pinned_customer) {
        lateinit var mCustomerImg: ImageView
        lateinit var mTagContainer: LinearLayout
        lateinit var mCustomerNoteName: TextView
        lateinit var mCustomerOrderDesc: TextView
        lateinit var mCustomerOrderDescValue: TextView

        override fun onBindViewHolder(position: Int, customerSortItem: CustomerSortItem) {
            CustomerUtils.loadImage(mCustomerImg, customerSortItem.customer?.img_head, context)
            // The display name falls back in order: note_name, then custom_name, then
            // crm_name_default. A null customer makes both safe calls null, and isEmpty(null) is
            // true, so that case shows the default.
            if (!TextUtils.isEmpty(customerSortItem.customer?.note_name)) {
                mCustomerNoteName.text = customerSortItem.customer?.note_name
            } else if (!TextUtils.isEmpty(customerSortItem.customer?.custom_name)) {
                mCustomerNoteName.text = customerSortItem.customer?.custom_name
            } else {
                mCustomerNoteName.text = context.getString(R.string.crm_name_default)
            }

            // Desc and value are shown only as a pair. If either one is null or empty, both views
            // are cleared so that text from a previously bound item does not stay on a reused row.
            if (!TextUtils.isEmpty(customerSortItem.desc)
                    && !TextUtils.isEmpty(customerSortItem.value)) {
                mCustomerOrderDesc.text = customerSortItem.desc
                mCustomerOrderDescValue.text = customerSortItem.value
            } else {
                mCustomerOrderDesc.text = ""
                mCustomerOrderDescValue.text = ""
            }

            // Clearing first keeps tag views from piling up each time a recycled holder is bound
            // again.
            mTagContainer.removeAllViews()
            if (customerSortItem.tagList != null && customerSortItem.tagList.isNotEmpty()) {
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // One LayoutParams instance is shared by every tag view, and its rightMargin of 10
                // is in pixels.
                params.rightMargin = 10
                for (it: CustomerSortItem.TagStyle in customerSortItem.tagList) {
                    val textView = TextView(context)
                    textView.gravity = Gravity.CENTER
                    // tagTextColor and tagBg are used as color and drawable resource ids and are
                    // resolved through the context's resources.
                    textView.setTextColor(context.resources.getColor(it.tagTextColor))
                    textView.setBackgroundDrawable(context.resources.getDrawable(it.tagBg))
                    // Every tag is at least crm_size_45 wide, so short tag names still get the
                    // same minimum width.
                    textView.minWidth = context.resources.getDimensionPixelOffset(R.dimen.crm_size_45)
                    textView.text = it.tagName
                    mTagContainer.addView(textView, params)
                }
            }
        }

        override fun onViewCreated(convertView: View) {
            mCustomerNoteName = convertView.findViewById<View>(R.id.customer_note_name) as TextView
            mCustomerOrderDesc = convertView.findViewById<View>(R.id.customer_order_desc) as TextView
            mCustomerOrderDescValue = convertView.findViewById<View>(R.id.customer_order_desc_value) as TextView
            mCustomerImg = convertView.findViewById<View>(R.id.customer_img) as ImageView
            mTagContainer = convertView.findViewById<View>(R.id.crm_tag_container) as LinearLayout
        }
    }

}
