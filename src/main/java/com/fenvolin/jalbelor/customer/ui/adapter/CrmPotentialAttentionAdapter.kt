/*
 * Shows goods with an attention-count line and one of two action buttons. The creator maps every
 * item to one view type and one holder class. On bind, the description gets a red prefix when
 * preAttentionNumStr is not empty. isSetPrice decides whether optionBtn or optionBtnComplete is
 * visible, and setOptionText fills that button's label. Tapping optionBtn sends a user log with
 * buttonStr and passes forwardUrl to the hybrid bridge.
 */
package com.fenvolin.jalbelor.customer.ui.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmAttentionItem
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil

class CrmPotentialAttentionAdapter(ctx: Context, vhcreator: ViewHolderCreator<CrmAttentionItem>) :
	AbsAdapter<CrmAttentionItem>(ctx, vhcreator) {

	class AttentionItemViewHolderCreator : ViewHolderCreator<CrmAttentionItem> {
		/**
		 * Always view type 0, so every row uses crm_attention_goods_item.
		 */
		override fun getItemViewType(i: Int, data: CrmAttentionItem): Int = 0

		override fun getItemViewHolder(i: Int): Class<out ItemViewHolder<out CrmAttentionItem>> =
			AttentionItemViewHolder::class.java
	}


	class AttentionItemViewHolder(context: Context, parent: RecyclerView) :
		ItemViewHolder<CrmAttentionItem>(context, parent, R.layout.crm_attention_goods_item) {
		lateinit var logo: ImageView
		lateinit var desc: TextView
		lateinit var optionBtn: TextView
		lateinit var optionBtnComplete: TextView

		override fun onViewCreated(itemView: View) {
			logo = itemView.findViewById(R.id.crm_attention_goods_logo) as ImageView
			desc = itemView.findViewById(R.id.crm_attention_goods_desc) as TextView
			optionBtn = itemView.findViewById(R.id.crm_attention_goods_option_btn) as TextView
			optionBtnComplete = itemView.findViewById(R.id.crm_attention_goods_option_btn_complete) as TextView
		}

		override fun onBindViewHolder(index: Int, crmAttentionItem: CrmAttentionItem) {
			CustomerUtils.loadImage(logo, crmAttentionItem.itemImg, context)
			// A null or empty prefix shows only suffixAttentionNum, with no span.
			if (TextUtils.isEmpty(crmAttentionItem.preAttentionNumStr)) {
				desc.text = crmAttentionItem.suffixAttentionNum
			} else {
				//文本组成 preAttentionNumStr(红色字体) + suffixAttentionNum
				var redLength = crmAttentionItem.preAttentionNumStr.length
				// The red span covers the prefix's length, e.g. "12" plus " followers" colours
				// indices 0 to 2, so only "12" is red.
				var descStr = crmAttentionItem.preAttentionNumStr + crmAttentionItem.suffixAttentionNum
				var spanStr: SpannableString = SpannableString(descStr)
				// With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the prefix
				// does not take the red colour.
				spanStr.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.crm_color_C60A1E)), 0, redLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				desc.text = spanStr
			}
			// When isSetPrice is 0, optionBtn is shown with the red background and text and
			// optionBtnComplete is hidden. Any other value reverses that. Both visibilities are
			// set each time because rows are recycled.
			if (crmAttentionItem.isSetPrice == 0) {
				optionBtn.setBackgroundResource(R.drawable.crm_attention_good_option_btn_bg)
				optionBtn.setTextColor(context.resources.getColor(R.color.crm_color_C60A1E))
				optionBtnComplete.visibility = View.GONE
				optionBtn.visibility = View.VISIBLE
				setOptionText(optionBtn, crmAttentionItem)
			} else {
				optionBtnComplete.visibility = View.VISIBLE
				optionBtn.visibility = View.GONE
				setOptionText(optionBtnComplete, crmAttentionItem)
			}
		}

		/**
		 * When buttonStr is empty, the label falls back to the
		 * crm_potential_set_new_customer_price string.
		 */
		private fun setOptionText(textView: TextView, b: CrmAttentionItem) {
			if (TextUtils.isEmpty(b.buttonStr)) {
				textView.setText(R.string.crm_potential_set_new_customer_price)
			} else {
				textView.text = b.buttonStr
			}
			// The listener is always set on optionBtn, whichever view is passed in. It is replaced
			// on every bind, so it uses the current item's forwardUrl.
			optionBtn.setOnClickListener(object : View.OnClickListener {
				override fun onClick(view: View?) {
					// The log carries the raw buttonStr, which may be empty even when the fallback
					// label is shown.
					SendStatisticsLog.sendUserLog(
						LogModule.CUSTOMER,
						R.string.flurry_100240,
						null,
						null,
						b.buttonStr
					)
					// forwardUrl is handed to WDBridgeUtil together with a BridgePageHandler built
					// from the holder's context.
					WDBridgeUtil.handleBridgeUrl(b.forwardUrl, BridgePageHandler(context))
				}
			})
		}

	}


}
