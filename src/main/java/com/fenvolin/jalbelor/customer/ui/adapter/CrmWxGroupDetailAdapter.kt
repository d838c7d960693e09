/*
 * Renders a list of CrmWXGroupMember rows with an avatar, a note name, an optional badge image
 * beside the name, a trade count, a trade price and an optional feed time. As in the group list,
 * the creator gives every item view type 0 and DetailItemViewHolder, whose views are found once
 * and then filled on each bind. The badge is loaded by Glide into a fixed-size target kept in
 * badgeTarget. Each bind clears that target first, so a load started for an earlier member cannot
 * land on a recycled row. Every field is read through a nullable member, so a null item still
 * binds.
 */
package com.fenvolin.jalbelor.customer.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmWXGroupMember
import com.fenvolin.jalbelor.customer.util.CustomerUtils

class CrmWxGroupDetailAdapter(
    ctx: Context, vhCreator: ViewHolderCreator<CrmWXGroupMember>
) : AbsAdapter<CrmWXGroupMember>(ctx, vhCreator) {

    class DetailViewHolderCreator : ViewHolderCreator<CrmWXGroupMember> {
        override fun getItemViewType(i: Int, o: CrmWXGroupMember): Int {
            return resolveViewType(i, o)
        }

        override fun getItemViewHolder(i: Int): Class<out ItemViewHolder<out CrmWXGroupMember>> {
            return DetailItemViewHolder::class.java
        }

        /**
         * Ignores its arguments, so every member row uses the same layout.
         */
        fun resolveViewType(i: Int, crmWXGroupMember: CrmWXGroupMember): Int {
            return 0
        }
    }

    class DetailItemViewHolder(
        context: Context, parent: RecyclerView
    ) : ItemViewHolder<CrmWXGroupMember>(context, parent, R.layout.crm_wx_group_member_list_item) {

        private lateinit var mAvatar: ImageView
        private lateinit var mCrmName: TextView
        private lateinit var mPurchaseCountView: TextView
        private lateinit var mPurchasePriceView: TextView
        private lateinit var mPurchaseTimeView: TextView

        /**
         * Pixel size requested for the badge target, read once per holder from the crm_size_56 and
         * crm_size_18 dimensions.
         */
        private val width = context.resources.getDimensionPixelOffset( R.dimen.crm_size_56)
        private val height = context.resources.getDimensionPixelOffset(R.dimen.crm_size_18)

        /**
         * Holds the badge load for the current bind; it is null when the bound member has no badge
         * image.
         */
        private var badgeTarget: SimpleTarget<Drawable>? = null

        override fun onViewCreated(itemView: View) {
            mAvatar = itemView.findViewById<View>(R.id.crm_wx_group_item_avatar) as ImageView
            mCrmName = itemView.findViewById<View>(R.id.crm_wx_group_item_name) as TextView
            mPurchaseCountView = itemView.findViewById<View>(R.id.crm_wx_group_purchases) as TextView
            mPurchasePriceView = itemView.findViewById<View>(R.id.crm_wx_group_purchases_price) as TextView
            mPurchaseTimeView = itemView.findViewById<View>(R.id.crm_wx_group_purchases_time) as TextView
        }

        override fun onBindViewHolder(i: Int, crmWXGroupMember: CrmWXGroupMember?) {
            CustomerUtils.loadImage(mAvatar, crmWXGroupMember?.imgHead, context)
            mCrmName.text = crmWXGroupMember?.noteName

            // Cancels the previous member's badge request before binding the new one; without
            // this, a slow earlier load could set the wrong badge on this recycled row.
            badgeTarget?.let { Glide.with(context).clear(it) }
            badgeTarget = null
            // TextUtils.isEmpty treats null as empty, so a null member or a null memberImg removes
            // any badge left from an earlier bind.
            if(TextUtils.isEmpty(crmWXGroupMember?.memberImg)) {
                mCrmName.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null)
            } else {
                badgeTarget = Glide.with(context)
                    .load(crmWXGroupMember?.memberImg)
                    .into(object : SimpleTarget<Drawable>(width, height) {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // Places the loaded badge at the right of the name, sized by the
                            // drawable's intrinsic bounds.
                            mCrmName.setCompoundDrawablesWithIntrinsicBounds(null, null, resource,null)
                        }
                    })
            }

            mPurchaseCountView.text =
                context.getString(R.string.crm_wx_group_purchases, crmWXGroupMember?.tradeNum)
            mPurchasePriceView.text = context.getString(R.string.crm_wx_group_purchases_price,
                crmWXGroupMember?.tradePrice)

            // Visibility is set in both branches because a recycled holder may have hidden this
            // view for a previous member that had no feed time.
            if(TextUtils.isEmpty(crmWXGroupMember?.feedTime)) {
                mPurchaseTimeView.visibility = View.GONE
            } else {
                mPurchaseTimeView.text = crmWXGroupMember?.feedTime
                mPurchaseTimeView.visibility = View.VISIBLE
            }
        }
    }
}
