/*
 * Shows a list of users, each row with a selected or unselected mark, an avatar, a name and a
 * member icon beside the name. The creator maps every user to one view type and one holder class.
 * The holder finds its three views in onViewCreated and fills them in onBindViewHolder. Rows only
 * read isSelect here; nothing in this file changes which users are selected.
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
import com.fenvolin.jalbelor.customer.model.CrmInviteWriteExperienceInfo
import com.fenvolin.jalbelor.customer.util.CustomerUtils

class CrmInviteWriteExperienceAdapter(ctx: Context, vhCreator: ViewHolderCreator<CrmInviteWriteExperienceInfo.UserInfo>) :
	AbsAdapter<CrmInviteWriteExperienceInfo.UserInfo>(ctx, vhCreator) {

	/**
	 * Every position gets view type 0 and RegularCustomerItemHolder.
	 */
	class RegularCustomerItemViewHolderCreator : ViewHolderCreator<CrmInviteWriteExperienceInfo.UserInfo> {

		override fun getItemViewType(position: Int, any: CrmInviteWriteExperienceInfo.UserInfo?): Int = 0

		override fun getItemViewHolder(position: Int): Class<out ItemViewHolder<out CrmInviteWriteExperienceInfo.UserInfo>> =
			RegularCustomerItemHolder::class.java
	}

	class RegularCustomerItemHolder(context: Context, parent: RecyclerView) :
		ItemViewHolder<CrmInviteWriteExperienceInfo.UserInfo>(
			context,
			parent,
			R.layout.crm_invite_write_experience_item_layout
		) {

		private lateinit var crmLogoImageView: ImageView
		private lateinit var crmNameTextView: TextView
		private lateinit var selectImageView: ImageView

		override fun onBindViewHolder(position: Int, customer: CrmInviteWriteExperienceInfo.UserInfo) {
			// Both branches set an image, so a recycled row never keeps the mark of the user it
			// showed before.
			if (customer.isSelect) {
				selectImageView.setImageResource(R.drawable.crm_img_customers_selected)
			} else {
				selectImageView.setImageResource(R.drawable.crm_img_customers_unselected)
			}
			CustomerUtils.loadImage(crmLogoImageView, customer.img, context)
			crmNameTextView.text = customer.username
			// The member icon from memberInfoBean is drawn as a compound drawable on the name
			// view, so memberInfoBean is read on every bind.
			CustomerUtils.loadCompoundDrawable(
				context,
				crmNameTextView,
				customer.memberInfoBean.memberIcon
			)
		}

		/**
		 * Must assign all three views before onBindViewHolder, since reading an unset lateinit
		 * field throws.
		 */
		override fun onViewCreated(itemView: View) {
			selectImageView = itemView.findViewById(R.id.crm_select_customers_select) as ImageView
			crmLogoImageView = itemView.findViewById(R.id.crm_select_customers_img) as ImageView
			crmNameTextView = itemView.findViewById(R.id.crm_select_customer_name) as TextView
		}
	}

}
