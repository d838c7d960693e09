/*
 * Lists items worth attention, with each row holding a description, an optional result line, a
 * group of avatars and a red dot marker. WorthAttentionCreator returns view type 0 and
 * CrmWorthAttentionItemHolder for every position. The holder caches its child views in
 * onViewCreated and writes one CrmWorthAttention into them in onBindViewHolder. A bind that
 * happens before onViewCreated fails on the uninitialised lateinit fields.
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
import com.fenvolin.jalbelor.customer.model.CrmWorthAttention
import com.fenvolin.jalbelor.customer.ui.view.MainTipAvatarView

class CrmWorthAttentionAdapter(ctx: Context, vhCreator: ViewHolderCreator<CrmWorthAttention>) : AbsAdapter<CrmWorthAttention>(ctx, vhCreator) {

    class CrmWorthAttentionItemHolder (context: Context, parent: RecyclerView) : ItemViewHolder<CrmWorthAttention>(context, parent, R.layout.crm_pay_attention_view_item) {

        lateinit var desc:TextView
        lateinit var theResult:TextView
        lateinit var avatarView: MainTipAvatarView
        lateinit var redPoint:ImageView

        override fun onBindViewHolder(position: Int, worthAttentionItem: CrmWorthAttention) {
            desc.text = worthAttentionItem.desc
            // TextUtils.isEmpty treats null and "" alike, so both hide the result line with GONE,
            // which also frees its space in the layout. A non-empty result sets the text and
            // restores VISIBLE, because a reused row may have been hidden by an earlier item.
            if (!TextUtils.isEmpty(worthAttentionItem.theResult)) {
                theResult.text = worthAttentionItem.theResult
                theResult.visibility = View.VISIBLE
            } else {
                theResult.visibility = View.GONE
            }
            avatarView.setAvatars(worthAttentionItem.imgs, 3)

            // Only the exact value 1 shows the red dot, while 0 or any other number hides it. Both
            // branches set the visibility, so a recycled row never keeps a stale dot.
            if (worthAttentionItem.redPoint == 1) {
                redPoint.visibility = View.VISIBLE
            } else {
                redPoint.visibility = View.GONE
            }
        }

        override fun onViewCreated(itemView: View) {
            desc = itemView.findViewById<View>(R.id.crm_pay_attention_item_title) as TextView
            theResult = itemView.findViewById<View>(R.id.crm_pay_attention_desc) as TextView
            avatarView = itemView.findViewById<View>(R.id.crm_pay_attention_avatar) as MainTipAvatarView
            redPoint = itemView.findViewById<View>(R.id.crm_crm_pay_attention_red_point) as ImageView
        }
    }

    class WorthAttentionCreator : ViewHolderCreator<CrmWorthAttention> {

        override fun getItemViewType(position: Int, worthAttentionItem: CrmWorthAttention): Int {
            return 0
        }

        override fun getItemViewHolder(position: Int): Class<out ItemViewHolder<out CrmWorthAttention>> {
            return CrmWorthAttentionItemHolder::class.java
        }
    }
}
