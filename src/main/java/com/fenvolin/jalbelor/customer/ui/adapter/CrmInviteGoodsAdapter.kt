/*
 * Shows a list of goods that can be invited, each row with an image, name, description, an invite
 * count, an avatar strip and an invite button. The adapter hands its creator to AbsAdapter; the
 * creator maps every item to one view type and one holder class. Each holder looks up its views
 * once in onViewCreated and fills them per item in onBindViewHolder. Tapping the invite button
 * sends a click log, then asks the "boostbus_service" local service to open the invite page with
 * that item's id.
 */
package com.fenvolin.jalbelor.customer.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.InviteSayGoodsInfo
import com.fenvolin.jalbelor.customer.ui.view.MainTipAvatarView
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.qualator.framework.Framework
import com.qualator.framework.service.ILocalService

class CrmInviteGoodsAdapter(ctx: Context, vhcreator: ViewHolderCreator<InviteSayGoodsInfo.InviteGoodItem>) :
	AbsAdapter<InviteSayGoodsInfo.InviteGoodItem>(ctx, vhcreator) {

	/**
	 * Returns view type 0 and the same holder class for every position, so every row uses
	 * crm_invite_good_item_layout.
	 */
	class GoodItemViewHolderCreator : ViewHolderCreator<InviteSayGoodsInfo.InviteGoodItem> {

		override fun getItemViewType(i: Int, any: InviteSayGoodsInfo.InviteGoodItem?): Int = 0

		override fun getItemViewHolder(position: Int): Class<out ItemViewHolder<out InviteSayGoodsInfo.InviteGoodItem>> =
			GoodItemViewHolder::class.java
	}

	class GoodItemViewHolder(context: Context, parent: RecyclerView) :
		ItemViewHolder<InviteSayGoodsInfo.InviteGoodItem>(context, parent, R.layout.crm_invite_good_item_layout) {

		/**
		 * These views are set in onViewCreated; onBindViewHolder reads them, so that call must
		 * come first or the lateinit access throws.
		 */
		lateinit var goodIcon: ImageView
		lateinit var goodName: TextView
		lateinit var goodDesc: TextView
		lateinit var tipAvatarView: MainTipAvatarView
		lateinit var buyerCanInviteView: TextView
		lateinit var inviteBtn: TextView

		override fun onViewCreated(itemView: View) {
			goodIcon = itemView.findViewById(R.id.crm_invite_good_icon)
			goodName = itemView.findViewById(R.id.crm_invite_good_name)
			goodDesc = itemView.findViewById(R.id.crm_invite_good_desc)
			tipAvatarView = itemView.findViewById(R.id.crm_invite_good_avatar)
			buyerCanInviteView = itemView.findViewById(R.id.crm_invite_good_can_invite)
			inviteBtn = itemView.findViewById(R.id.crm_invite_good_btn)
		}

		override fun onBindViewHolder(index: Int, inviteGoodItem: InviteSayGoodsInfo.InviteGoodItem) {
			CustomerUtils.loadImage(goodIcon, inviteGoodItem.itemImg, context)
			goodName.text = inviteGoodItem.itemName

			// Joins soldStr and xindeStr with two spaces, e.g. "Sold 12" and "3 reviews" give
			// "Sold 12  3 reviews".
			val descSb = StringBuilder()
			descSb.append(inviteGoodItem.soldStr)
			descSb.append("  ")
			descSb.append(inviteGoodItem.xindeStr)
			goodDesc.text = descSb

			// unwriteNum is shown exactly as the item gives it, with no formatting.
			buyerCanInviteView.text = inviteGoodItem.unwriteNum

			tipAvatarView.setAvatars(inviteGoodItem.imgs, 3)

			// A new listener replaces the old one on each bind, and it captures this bind's item,
			// so a recycled row opens the page for the item it now shows.
			inviteBtn.setOnClickListener(object : View.OnClickListener {
				override fun onClick(view: View?) {
					SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100365, null, null)
					val bundle = Bundle()
					// The opened page gets the item id under the key "itemId"; it is cast to
					// IBoostbusService, so the service must implement that type.
					bundle.putString("itemId", inviteGoodItem.itemId)
					(Framework.service<ILocalService>("boostbus_service") as IBoostbusService).openPage(
						context,
						"CrmSendInviteGoodsPage",
						bundle
					)
				}
			})
		}
	}

}
