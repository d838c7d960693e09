/*
 * Builds list rows that show frequently bought goods: the creator reports a single view type and
 * always hands back BuyGoodsHolder. That holder looks up its four views once in onViewCreated and
 * fills them from a BuyGoodsItem in onBindViewHolder. The view fields are lateinit and are set
 * only in onViewCreated, so binding before that would throw UninitializedPropertyAccessException.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.BuyGoodsItem
import com.fenvolin.jalbelor.customer.util.CustomerUtils

class CrmOftenBuyGoodsHolderCreator : ViewHolderCreator<BuyGoodsItem> {

    override fun getItemViewType(position: Int, t: BuyGoodsItem): Int {
        // Delegates to classifyBuyGoods, so only that method decides the row type.
        return classifyBuyGoods(position, t as BuyGoodsItem);
    }

    fun classifyBuyGoods(position: Int, buyGoodsItem: BuyGoodsItem): Int {
        // Every item gets type 0. getItemViewHolder ignores the value anyway, since it returns the
        // same holder class for any type.
        return 0;
    }

    override fun getItemViewHolder(viewType: Int): Class<out ItemViewHolder<BuyGoodsItem>>? {
        return BuyGoodsHolder::class.java;
    }

    class BuyGoodsHolder(context: Context, parent: RecyclerView) :
        ItemViewHolder<BuyGoodsItem>(context, parent, R.layout.crm_item_buy_goods) {
        lateinit var imageView: ImageView
        lateinit var goodsNameView: TextView
        lateinit var goodsPriceView: TextView
        lateinit var goodsFrequencyView: TextView
        override fun onBindViewHolder(position: Int, customerInfoBase: BuyGoodsItem) {
            if (customerInfoBase == null) {
                return
            }
            CustomerUtils.loadImageRgb565(imageView, customerInfoBase.img_head, context)

            // Each text field is set to "" when its value is null or empty, so a reused row never
            // keeps text from an item bound earlier. A non-empty price or purchase count goes
            // through a format string, so a price of "12" is shown as crm_total_money formatted
            // with "12".
            if (!TextUtils.isEmpty(customerInfoBase.item_name)) {
                goodsNameView.text = customerInfoBase.item_name
            } else {
                goodsNameView.text = ""
            }
            if (!TextUtils.isEmpty(customerInfoBase.price)) {
                goodsPriceView.text = context.getString(R.string.crm_total_money, customerInfoBase.price)
            } else {
                goodsPriceView.text = ""
            }

            if (!TextUtils.isEmpty(customerInfoBase.purchase_num)) {
                goodsFrequencyView.text =
                    context.getString(R.string.crm_buy_goods_frequency, customerInfoBase.purchase_num)
            } else {
                goodsFrequencyView.text = ""
            }
        }

        override fun onViewCreated(view: View) {
            imageView = view.findViewById<View>(R.id.buy_goods_img) as ImageView
            goodsNameView = view.findViewById<View>(R.id.buy_goods_name) as TextView
            goodsPriceView = view.findViewById<View>(R.id.buy_goods_price) as TextView
            goodsFrequencyView = view.findViewById<View>(R.id.buy_goods_frequency) as TextView
        }
    }
}
