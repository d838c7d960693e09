/*
 * Lists member tags, with each row showing a tag's name and its count. TagInfoCreator maps every
 * position to view type 0 and LabelItemViewHolder. The holder caches its views once in
 * onViewCreated and refills them for each item in onBindViewHolder, so onViewCreated has to run
 * before any bind.
 */
package com.fenvolin.jalbelor.customer.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmTagListInfo

/**
 * @description  会员标签列表adapter
 */
class CrmTagListAdapter(ctx: Context, vhCreator: TagInfoCreator) : AbsAdapter<CrmTagListInfo.TagInfo>(ctx, vhCreator) {

    class LabelItemViewHolder (context: Context, parent: RecyclerView) : ItemViewHolder<CrmTagListInfo.TagInfo>(context, parent, R.layout.crm_label_list_item) {

        lateinit var labelTitle:TextView
        lateinit var labelCount:TextView
        lateinit var divider:View

        override fun onBindViewHolder(position: Int, labelInfo: CrmTagListInfo.TagInfo?) {
            // A null item returns early and leaves the row's earlier text in place, since a
            // recycled holder may still show a previous tag.
            labelInfo ?: return
            // The count goes through toString with no formatting, so a count of 12 shows as "12".
            labelCount.text = labelInfo.count.toString()
            labelTitle.text = labelInfo.tag_name
        }

        override fun onViewCreated(view: View) {
            labelTitle = view.findViewById<View>(R.id.crm_tag_title) as TextView
            labelCount = view.findViewById<View>(R.id.crm_tag_list_item_count) as TextView
            divider = view.findViewById(R.id.crm_tag_list_item_divider)
        }

    }

    class TagInfoCreator : ViewHolderCreator<CrmTagListInfo.TagInfo>  {

        override fun getItemViewType(position: Int, labelInfo: CrmTagListInfo.TagInfo): Int {
            return 0
        }

        override fun getItemViewHolder(position: Int): Class<out ItemViewHolder<CrmTagListInfo.TagInfo>> {
            return LabelItemViewHolder::class.java
        }
    }
}
