/*
 * Shows AllCustomerInfo.AllCustomerItem entries as rows of a RecyclerView list built on
 * AbsAdapter. The nested creator gives every item view type 0 and maps any type to
 * CustomerViewHolder, so all rows share the crm_item_pinned_customer layout. The holder finds its
 * child views in onViewCreated and fills them in onBindViewHolder, so binding must only run after
 * onViewCreated has set the lateinit fields.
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
import com.fenvolin.jalbelor.customer.model.AllCustomerInfo
import com.fenvolin.jalbelor.customer.util.CustomerUtils

class AllCustomersAdapter(
    ctx: Context,
    vhCreator: ViewHolderCreator<AllCustomerInfo.AllCustomerItem>
) : AbsAdapter<AllCustomerInfo.AllCustomerItem>(
    ctx, vhCreator
) {

    class AllCustomersViewCreator : ViewHolderCreator<AllCustomerInfo.AllCustomerItem> {
        override fun getItemViewType(position: Int, item: AllCustomerInfo.AllCustomerItem): Int {
            return getCustomerViewType(position, item)
        }

        /**
         * The viewType argument is not consulted, so every type resolves to CustomerViewHolder.
         */
        override fun getItemViewHolder(viewType: Int) =
            CustomerViewHolder::class.java as Class<out ItemViewHolder<AllCustomerInfo.AllCustomerItem>>

        /**
         * Ignores both arguments and returns 0, so the list holds a single view type.
         */
        fun getCustomerViewType(position: Int, customerSortItem: AllCustomerInfo.AllCustomerItem): Int {
            return 0
        }

    }

    class CustomerViewHolder(context: Context, parent: RecyclerView) :
        ItemViewHolder<AllCustomerInfo.AllCustomerItem>(context, parent, R.layout.crm_item_pinned_customer) {
        /**
         * The lateinit fields below stay unset until onViewCreated runs, and reading one earlier
         * throws UninitializedPropertyAccessException.
         */
        lateinit var mCustomerImg: ImageView
        lateinit var mCustomerNoteName: TextView
        lateinit var mCustomerOrderDesc: TextView
        lateinit var mCustomerOrderDescValue: TextView

        override fun onBindViewHolder(position: Int, customerSortItem: AllCustomerInfo.AllCustomerItem) {
            CustomerUtils.loadImage(mCustomerImg, customerSortItem.img_head, context)

            // TextUtils.isEmpty is true for both null and "", so a missing or blank note name
            // falls back to the crm_name_default string.
            if (!TextUtils.isEmpty(customerSortItem.note_name)) {
                mCustomerNoteName.text = customerSortItem.note_name
            } else {
                mCustomerNoteName.text = context.getString(R.string.crm_name_default)
            }
            // Joins the two fields with one space; for example, sourceTime "09:30" and content
            // "Paid" show as "09:30 Paid".
            mCustomerOrderDesc.text = customerSortItem.sourceTime + " " + customerSortItem.content
        }

        /**
         * Runs the findViewById lookups once per inflated row, and later binds reuse the stored
         * references.
         */
        override fun onViewCreated(convertView: View) {
            mCustomerNoteName = convertView.findViewById<View>(R.id.customer_note_name) as TextView
            mCustomerOrderDesc = convertView.findViewById<View>(R.id.customer_order_desc) as TextView
            mCustomerOrderDescValue = convertView.findViewById<View>(R.id.customer_order_desc_value) as TextView
            mCustomerImg = convertView.findViewById<View>(R.id.customer_img) as ImageView
        }
    }

}
