/*
 * Shows customers worth attention, with each row holding an avatar, a membership icon and a
 * nickname. UserCreator maps every position to view type 0 and CrmAttentionUserItemHolder. The
 * holder finds its views once in onViewCreated. For each item, onBindViewHolder loads both images
 * through CustomerUtils.loadImage and sets the name, so onViewCreated has to run before any bind.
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
import com.fenvolin.jalbelor.customer.model.CustomerInfo
import com.fenvolin.jalbelor.customer.util.CustomerUtils

class CrmWorthAttentionUserAdapter (ctx: Context, vhCreator:ViewHolderCreator<CustomerInfo>) : AbsAdapter<CustomerInfo>(ctx, vhCreator) {

    class CrmAttentionUserItemHolder (context: Context, parent: RecyclerView) : ItemViewHolder<CustomerInfo>(context, parent, R.layout.crm_worth_attention_customer_info_item) {
        lateinit var nickName:TextView
        lateinit var crmAvatar:ImageView
        lateinit var crmVipLogo:ImageView

        override fun onBindViewHolder(position: Int, customerInfo: CustomerInfo) {

            // Both images go through the same CustomerUtils.loadImage call with the holder's
            // context. What happens for a null or empty image address is left to that helper.
            CustomerUtils.loadImage(crmAvatar, customerInfo.customerImg, context)
            CustomerUtils.loadImage(crmVipLogo, customerInfo.memberIcon, context)
            nickName.text = customerInfo.customerName
        }

        override fun onViewCreated(itemView: View) {
            // The casts throw if an id is missing from crm_worth_attention_customer_info_item,
            // since findViewById would return null.
            nickName = itemView.findViewById<View>(R.id.crm_worth_attention_nickname) as TextView
            crmAvatar = itemView.findViewById<View>(R.id.crm_worth_attention_img) as ImageView
            crmVipLogo = itemView.findViewById<View>(R.id.crm_worth_attention_vip_icon) as ImageView
        }

    }

    class UserCreator : ViewHolderCreator<CustomerInfo> {

        /**
         * The item is not read, and returning 0 for every position keeps a single view type.
         */
        override fun getItemViewType(position: Int, worthAttentionItem: CustomerInfo): Int {
            return 0
        }

        override fun getItemViewHolder(position: Int): Class<out ItemViewHolder<out CustomerInfo>> {
            return CrmAttentionUserItemHolder::class.java
        }
    }
}
