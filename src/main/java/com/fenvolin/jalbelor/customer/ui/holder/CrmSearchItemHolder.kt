/*
 * Fills one row of a customer search list from a Customer: onViewCreated looks up the row's child
 * views, and onBindViewHolder then sets the avatar, the three text fields and the divider for each
 * bound position. The lateinit fields are assigned only in onViewCreated, so binding before it
 * would throw UninitializedPropertyAccessException. Every field whose value is empty is hidden, so
 * a row shows only the data the customer has.
 */
package com.fenvolin.jalbelor.customer.ui.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.Customer
import com.fenvolin.jalbelor.customer.util.CustomerUtils

class CrmSearchItemHolder(context: Context, parent: RecyclerView): ItemViewHolder<Customer>(context, parent, R.layout.crm_item_search_customer){
    lateinit var mCustomerName: TextView
    lateinit var mCustomerNoteName: TextView
    lateinit var mCustomerWxName: TextView
    lateinit var mCustomerImg: ImageView
    lateinit var mCustomerNoteLayout: View
    lateinit var mCustomerWxLayout: View
    lateinit var mDivider: View

    override fun onBindViewHolder(position: Int, customer: Customer) {
        CustomerUtils.loadImageWithPlaceholder(mCustomerImg, customer.img_head, context, R.drawable.crm_im_personal_default_img)
        // Both branches set visibility because a recycled row may still carry the state from the
        // customer it showed before.
        if (!TextUtils.isEmpty(customer.custom_name)) {
            mCustomerName.visibility = View.VISIBLE
            mCustomerName.text = customer.custom_name
        } else {
            mCustomerName.visibility = View.GONE
        }
        // Unlike custom_name, an empty note_name hides its whole enclosing layout rather than just
        // the TextView; weixin below works the same way.
        if (!TextUtils.isEmpty(customer.note_name)) {
            mCustomerNoteLayout.visibility = View.VISIBLE
            mCustomerNoteName.text = customer.note_name
        } else {
            mCustomerNoteLayout.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(customer.weixin)) {
            mCustomerWxLayout.visibility = View.VISIBLE
            mCustomerWxName.text = customer.weixin
        } else {
            mCustomerWxLayout.visibility = View.GONE
        }
        // The last item in the list has no divider below it
        if (position == dataSet.size - 1) {
            mDivider.visibility = View.GONE
        } else {
            mDivider.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View) {
        // Each "as" cast throws ClassCastException if the id resolves to a view of another type;
        // the two layouts and the divider need no cast.
        mCustomerName = itemView.findViewById(R.id.customer_name) as TextView
        mCustomerNoteName = itemView.findViewById(R.id.customer_note_name) as TextView
        mCustomerWxName = itemView.findViewById(R.id.customer_wx_name) as TextView
        mCustomerImg = itemView.findViewById(R.id.customer_img) as ImageView
        mCustomerNoteLayout = itemView.findViewById(R.id.customer_note_layout)
        mCustomerWxLayout = itemView.findViewById(R.id.customer_wx_layout)
        mDivider = itemView.findViewById(R.id.customer_info_divider)

    }
}
